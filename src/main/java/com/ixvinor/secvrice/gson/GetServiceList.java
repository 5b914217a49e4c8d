/*
 * Paged request serialized under the keys Action and Message; the constructor copies the token,
 * member ID, page index and page size into a fresh GetServiceListObject.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class GetServiceList
{
    @SerializedName("Action")
    String action = "";
    @SerializedName("Message")
    GetServiceListObject message;

    public GetServiceList(String action, String token , String memberId,int pageIndex, int pageSize)
    {
        this.action = action;
        this.message = new GetServiceListObject();
        this.message.token = token;
        this.message.memberId = memberId;
        this.message.pageIndex = pageIndex;
        this.message.pageSize = pageSize;
    }
}
