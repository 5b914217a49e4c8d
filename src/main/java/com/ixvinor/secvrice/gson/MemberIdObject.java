/*
 * Token and member ID pair, used as the Message of several request bodies.
 */
package com.ixvinor.secvrice.gson;

public class MemberIdObject
{
    private String Token;
    private String MemberID;

    public MemberIdObject(String token,String memberID)
    {
        this.Token = token;
        this.MemberID = memberID;
    }
}
