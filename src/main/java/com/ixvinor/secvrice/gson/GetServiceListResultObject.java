/*
 * Paged response whose entries hold ID, creation time, message, reply time and reply, plus Total
 * and PageCount.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetServiceListResultObject
{
    /**
     * Starts as an empty list, so iteration works when Data is missing from the JSON.
     */
    @SerializedName("Data")
    public ArrayList<Data> data = new ArrayList<Data>();
    public class Data
    {
        @SerializedName("ID")
        public String id;
        @SerializedName("CreateTime")
        public String createTime;
        @SerializedName("Message")
        public String message;
        @SerializedName("ReplyTime")
        public String replyTime;
        @SerializedName("Reply")
        public String reply;
    }
    @SerializedName("Total")
    public int total;
    @SerializedName("PageCount")
    public int pageCount;
}
