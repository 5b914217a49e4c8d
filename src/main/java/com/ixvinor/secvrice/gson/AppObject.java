/*
 * Gson-mapped app entry; every field starts as an empty string, so keys missing from the JSON
 * leave it empty rather than null.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class AppObject
{
    @SerializedName("ID")
    public String ID = "";
    @SerializedName("AppStoreURL")
    public String AppStoreURL = "";
    @SerializedName("URLScheme")
    public String URLScheme = "";
    @SerializedName("PackageName")
    public String PackageName = "";
    @SerializedName("Pic")
    public String Pic = "";
}
