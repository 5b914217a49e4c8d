/*
 * Paged request; the constructor builds the nested Message from the token, member ID, page index
 * and page size.
 */
package com.ixvinor.secvrice.gson;

public class GetPayListGson
{
    public String Action;

    /**
     * Non-static inner class, created in the constructor through the enclosing instance.
     */
    public class Message
    {
        public String Token;
        public String MemberID;
        public int PageIndex;
        public int PageSize;
    }
    public Message Message;

    public GetPayListGson(String action,String Token,String MemberID,int pageIndex,int pageSize)
    {
        this.Action = action;
        this.Message = new Message();
        this.Message.Token = Token;
        this.Message.MemberID = MemberID;
        this.Message.PageIndex = pageIndex;
        this.Message.PageSize = pageSize;
    }
}
