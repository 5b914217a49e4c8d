/*
 * Paged response of ID and name pairs; Total and PageCount default to 0.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetClass2ResultObject
{
    /**
     * Starts empty, so callers can iterate it even when the Data key is absent.
     */
    @SerializedName("Data")
    public ArrayList<Data> data = new ArrayList<Data>();
    public class Data
    {
        @SerializedName("ID")
        public String id;
        @SerializedName("Name")
        public String name;
    }

    @SerializedName("Total")
    public int total = 0;
    @SerializedName("PageCount")
    public int pagecount = 0;
}
