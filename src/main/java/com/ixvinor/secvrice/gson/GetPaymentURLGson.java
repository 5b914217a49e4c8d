/*
 * Request body whose nested Message carries the token and member ID, both assigned in the
 * constructor over the empty defaults.
 */
package com.ixvinor.secvrice.gson;

public class GetPaymentURLGson
{
    public  String Action = "";
    public class Message
    {
        public String Token = "";
        public String MemberID = "";
    }

    public Message Message;

    public GetPaymentURLGson(String action,String token,String memberID)
    {
        this.Action = action;
        this.Message = new Message();
        this.Message.Token = token;
        this.Message.MemberID = memberID;
    }
}
