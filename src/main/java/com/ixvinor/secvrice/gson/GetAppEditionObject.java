/*
 * Holds the OS, Type and Edition values, which default to "2", "1" and 1.0 when not set.
 */
package com.ixvinor.secvrice.gson;

import com.google.gson.annotations.SerializedName;

public class GetAppEditionObject
{
    @SerializedName("OS")
    public String OS = "2";
    @SerializedName("Type")
    public String Type = "1";
    @SerializedName("Edition")
    public float Edition = 1.0f;
}
