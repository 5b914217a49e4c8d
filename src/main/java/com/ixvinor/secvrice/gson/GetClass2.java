/*
 * Serializes as Action and Message keys through SerializedName; Message is a fresh GetClass2Object
 * filled with the page index and size.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class GetClass2
{
    @SerializedName("Action")
    String action = "";
    @SerializedName("Message")
    GetClass2Object message;

    public GetClass2(String action, int pageIndex, int pageSize)
    {
        this.action = action;
        this.message = new GetClass2Object();
        this.message.pageIndex = pageIndex;
        this.message.pageSize = pageSize;
    }
}
