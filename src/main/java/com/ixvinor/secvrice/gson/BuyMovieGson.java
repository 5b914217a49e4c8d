/*
 * Request body whose BuyMovieObject Message carries the token and the member, movie and buy-type
 * IDs passed to the constructor.
 */
package com.ixvinor.secvrice.gson;

public class BuyMovieGson
{
    private String Action;
    private BuyMovieObject Message;

    public BuyMovieGson(String action, String token, String memberID, String movieID, String buyTypeID)
    {
        this.Action = action;
        this.Message = new BuyMovieObject(token,memberID,movieID,buyTypeID);
    }
}
