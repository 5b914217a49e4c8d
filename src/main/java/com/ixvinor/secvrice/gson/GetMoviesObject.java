/*
 * Movie list payload; PageIndex, PageSize and Type are sent as strings, while ID keeps the
 * caller's array reference and serializes as a JSON array.
 */
package com.ixvinor.secvrice.gson;

public class GetMoviesObject
{
    private String PageIndex;
    private String PageSize;
    private String Type;
    private String ID[];
    private String Data;

    public GetMoviesObject(String pageIndex, String pageSize,String type,String id[],String data)
    {
        this.PageIndex = pageIndex;
        this.PageSize = pageSize;
        this.Type = type;
        this.ID = id;
        this.Data = data;
    }
}
