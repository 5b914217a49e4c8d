/*
 * Movie detail response, filled by Gson from keys that match the field names. Scalar details are
 * strings, while channel, supplier and series are ID-name pairs and class and actor are lists of
 * them. Each getter returns its field as stored and each setter replaces it. Lists handed out or
 * passed in are therefore shared, not copied.
 */
package com.ixvinor.secvrice.gson;

import java.util.ArrayList;

public class GetMoviesInfoResultGson
{
    /**
     * Scalars all start as "", so a response that omits one leaves it empty rather than null.
     */
    public String MovieID = "", Name = "", Description = "", CreateTime = "", Img = "", CoverImg = "", CutPicName = "", Length = "", FileSize = "", Resolution = "";
    /**
     * Channel, Supplier and Series start as IdNameObjects with empty ID and Name and a null Img.
     */
    public IdNameObject Channel = new IdNameObject("","");
    /**
     * Class and Actor start as empty lists, so iteration works before and without deserialization.
     */
    public ArrayList<IdNameObject> Class = new ArrayList<IdNameObject>();
    public IdNameObject Supplier = new IdNameObject("","");
    public IdNameObject Series = new IdNameObject("","");
    public ArrayList<IdNameObject> Actor = new ArrayList<IdNameObject>();
    public String Point = "", Download = "";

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
    public void setImg(String img) {
        Img = img;
    }

    public String getCoverImg() {
        return CoverImg;
    }
    public void setCoverImg(String coverImg) { CoverImg = coverImg; }

    public String getCutPicName() {
        return CutPicName;
    }
    public void setCutPicName(String cutPicName) { CutPicName = cutPicName; }

    public String getLength() {
        return Length;
    }
    public void setLength(String length) { Length = length; }

    public String getFileSize() {
        return FileSize;
    }
    public void setFileSize(String fileSize) { FileSize = fileSize; }

    public String getResolution() {
        return Resolution;
    }
    public void setResolution(String resolution) { Resolution = resolution; }

    public IdNameObject getChannel() {
        return Channel;
    }
    public void setChannel(IdNameObject channel) { Channel = channel; }

    /**
     * Named getClass1 because Object.getClass() is final and a no-argument getClass cannot be
     * declared here; it returns the Class list.
     */
    public ArrayList<IdNameObject> getClass1() {
        return Class;
    }
    /**
     * Replaces the list reference outright; the previous list is not merged or copied.
     */
    public void setClass(ArrayList<IdNameObject> class1) {
        Class = class1;
    }

    public IdNameObject getSupplier() {
        return Supplier;
    }
    public void setSupplier(IdNameObject supplier) { Supplier = supplier; }

    public IdNameObject getSeries() { return Series; }
    public void setSeries(IdNameObject series) {
        Series = series;
    }

    /**
     * Returns the live list, so adding to it changes this object's Actor entries.
     */
    public ArrayList<IdNameObject> getActor() {
        return Actor;
    }
    public void setActor(ArrayList<IdNameObject> actor) { Actor = actor; }

    public String getPoint() { return Point; }
    public void setPoint(String point) { Point = point; }

    public String getDownload() { return Download; }
    public void setDownload(String download) { Download = download; }
}
