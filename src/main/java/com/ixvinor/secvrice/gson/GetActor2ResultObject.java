/*
 * Paged response: a Data list of items with ID, name, picture and count, plus Total and PageCount,
 * all read from capitalized JSON keys.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetActor2ResultObject
{
    /**
     * Starts as an empty list, so it is non-null when the Data key is missing.
     */
    @SerializedName("Data")
    public ArrayList<Data> data = new ArrayList<Data>();

    public class Data
    {
        @SerializedName("ID")
        public String id;
        @SerializedName("Name")
        public String name;
        @SerializedName("Pic")
        public String img;
        @SerializedName("Count")
        public int count;
    }

    @SerializedName("Total")
    public int total = 0;
    @SerializedName("PageCount")
    public int pagecount = 0;
}
