/*
 * Response item holding a movie ID; the JSON key Pic maps to img.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class GetADResultObject
{
    public String MovieID = "";
    @SerializedName("Pic")
    public String img = "";
}
