/*
 * Request body with an action and a Message holding a single movie ID.
 */
package com.ixvinor.secvrice.gson;

public class GetMovieInfoGson
{
    private String Action;
    private MovieIdObject Message;

    public GetMovieInfoGson(String action,String movieId)
    {
        this.Action = action;
        this.Message = new MovieIdObject(movieId);
    }
}
