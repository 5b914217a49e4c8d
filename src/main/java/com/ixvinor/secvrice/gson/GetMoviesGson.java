/*
 * Movie list request; the numeric arguments are turned into strings before the GetMoviesObject
 * Message is built, e.g. pageIndex 2 becomes "2".
 */
package com.ixvinor.secvrice.gson;

public class GetMoviesGson
{
    private String Action;
    private GetMoviesObject Message;

    //Type=4：商城;5:人物;
    public GetMoviesGson(String action, int pageIndex, int pageSize,int type,String id[],String data)
    {
        this.Action = action;
        this.Message = new GetMoviesObject(pageIndex + "",pageSize + "",type + "",id,data);
    }
}
