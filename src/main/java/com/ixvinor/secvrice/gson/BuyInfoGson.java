/*
 * Wraps an action and a token-plus-member-ID Message, built in the constructor, for serialization.
 */
package com.ixvinor.secvrice.gson;

public class BuyInfoGson
{
    private String Action;
    private MemberIdObject Message;

    public BuyInfoGson(String action, String token, String memberID)
    {
        this.Action = action;
        this.Message = new MemberIdObject(token,memberID);
    }
}
