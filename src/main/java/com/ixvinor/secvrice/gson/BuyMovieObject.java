/*
 * Purchase payload; the four strings are stored as given and serialized under their own field
 * names, since no SerializedName is used.
 */
package com.ixvinor.secvrice.gson;

public class BuyMovieObject
{
    private String Token;
    private String MemberID;
    private String MovieID;
    private String BuyTypeID;

    public BuyMovieObject(String token, String memberID, String movieID,String buyTypeID)
    {
        this.Token = token;
        this.MemberID = memberID;
        this.MovieID = movieID;
        this.BuyTypeID = buyTypeID;
    }
}
