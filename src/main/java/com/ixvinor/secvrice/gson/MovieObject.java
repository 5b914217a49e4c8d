/*
 * Movie list entry, filled by Gson as an element of GetMoviesResultGson's Movies list or built
 * directly with the ten-argument constructor. Getters and setters read and replace the string
 * fields one at a time.
 */
package com.ixvinor.secvrice.gson;

public class MovieObject
{
    /**
     * No-argument constructor, so Gson builds instances with the field initializers applied.
     */
    public MovieObject(){}

    public MovieObject(String movieId,String name,String description,String createTime,String img,String coverimg,String startTime,String endTime,String category,String buyType)
    {
        this.MovieID = movieId;
        this.Name = name;
        this.Description = description;
        this.CreateTime = createTime;
        this.Img = img;
        this.CoverImg = coverimg;
        this.StartTime = startTime;
        this.EndTime = endTime;
        this.BuyType = buyType;
    }

    /**
     * Only MovieID, Name and CoverImg start as ""; the others stay null until set or deserialized.
     */
    public String MovieID = "", Name = "", CoverImg = "", Description, CreateTime, Img, StartTime, EndTime, Point, BuyType;

    public String getMovieID() {
        return MovieID;
    }
    public void setMovieID(String movieID) {
        MovieID = movieID;
    }

    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getImg() {
        return Img;
    }
    public void setImg(String img) { Img = img; }

    public String getStartTime() {
        return StartTime;
    }
    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String EndTime) { this.EndTime = EndTime; }

    public String getBuyType() { return BuyType; }
    public void setBuyType(String buyType) {
        BuyType = buyType;
    }

    public String getCoverImg() {
        return CoverImg;
    }
    public void setCoverImg(String coverImg) { CoverImg = coverImg; }
}
