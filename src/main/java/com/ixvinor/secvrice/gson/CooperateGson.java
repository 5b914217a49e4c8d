/*
 * Request body holding an action and a contact Message whose seven fields default to empty
 * strings, so unset ones serialize as "" instead of being dropped as nulls.
 */
package com.ixvinor.secvrice.gson;

public class CooperateGson
{
    public  String Action = "";
    public class Message
    {
        public String Name = "";
        public String Type = "";
        public String Mobile = "";
        public String QQ = "";
        public String Line = "";
        public String WeChat = "";
        public String Note = "";
    }

    public Message Message;

    public CooperateGson(String action, Message message)
    {
        this.Action = action;
        this.Message = message;
    }
}
