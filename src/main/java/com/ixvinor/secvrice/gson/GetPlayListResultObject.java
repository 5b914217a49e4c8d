/*
 * Entry with movie ID, name and creation time, each null until set.
 */
package com.ixvinor.secvrice.gson;

public class GetPlayListResultObject
{
    public String MovieID;
    public String Name;
    public String CreateTime;
}
