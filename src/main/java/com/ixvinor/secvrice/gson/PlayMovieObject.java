/*
 * Holds the same four values as the nested message in PlayMovieGson, but flat, with no action, and
 * fixed at construction.
 */
package com.ixvinor.secvrice.gson;

public class PlayMovieObject {
    private String Token;
    private String MemberID;
    private String MovieID;
    private String Type;

    public PlayMovieObject(String token, String memberID, String movieID, String type) {
        Token = token;
        MemberID = memberID;
        MovieID =  movieID;
        Type = type;
    }
}
