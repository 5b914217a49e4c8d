/*
 * Request body with an action and a Message of token and member ID, filled in by the constructor.
 */
package com.ixvinor.secvrice.gson;

public class GetPlayListGson
{
    public String Action;

    public class Message
    {
        public String Token;
        public String MemberID;
    }

    public Message Message;

    public GetPlayListGson(String action,String Token,String MemberID)
    {
        this.Action = action;
        this.Message = new Message();
        this.Message.Token = Token;
        this.Message.MemberID = MemberID;
    }
}
