/*
 * Java-cased fields mapped to the keys Token, MemberID, PageIndex and PageSize inside the request
 * Message.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class GetServiceListObject
{
    @SerializedName("Token")
    public String token;
    @SerializedName("MemberID")
    public String memberId;
    @SerializedName("PageIndex")
    public int pageIndex;
    @SerializedName("PageSize")
    public int pageSize;
}
