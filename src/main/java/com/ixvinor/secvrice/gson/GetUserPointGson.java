/*
 * Request body pairing an action with a Message of token and member ID.
 */
package com.ixvinor.secvrice.gson;

public class GetUserPointGson
{
    private String Action;
    private MemberIdObject Message;

    public GetUserPointGson(String action, String token, String memberID)
    {
        this.Action = action;
        this.Message = new MemberIdObject(token,memberID);
    }
}
