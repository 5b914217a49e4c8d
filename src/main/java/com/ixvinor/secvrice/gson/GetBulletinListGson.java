/*
 * Paging request; the constructor creates a new Message and fills in the page index and the page
 * size.
 */
package com.ixvinor.secvrice.gson;

public class GetBulletinListGson
{
    private String Action;

    /**
     * Non-static inner class, so the constructor creates it through this enclosing instance.
     */
    public class Message
    {
        public int PageIndex;
        public int PageSize;
    }
    private Message Message;

    public GetBulletinListGson(String action, int pageIndex, int pageSize)
    {
        this.Action = action;
        this.Message = new Message();
        this.Message.PageIndex = pageIndex;
        this.Message.PageSize = pageSize;
    }
}
