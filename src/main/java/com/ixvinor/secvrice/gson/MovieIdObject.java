/*
 * Wraps one movie ID string for use as a request Message.
 */
package com.ixvinor.secvrice.gson;

public class MovieIdObject
{
    private String MovieID;

    public MovieIdObject(String movieId)
    {
        this.MovieID = movieId;
    }
}
