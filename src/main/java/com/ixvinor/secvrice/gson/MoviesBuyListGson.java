/*
 * Request body with an action and a Message of token and member ID.
 */
package com.ixvinor.secvrice.gson;

public class MoviesBuyListGson
{
    private String Action;
    private MemberIdObject Message;

    public MoviesBuyListGson(String action, String token, String memberID)
    {
        this.Action = action;
        this.Message = new MemberIdObject(token,memberID);
    }
}
