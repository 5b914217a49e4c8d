/*
 * Favorite entry with five string fields, each empty until set.
 */
package com.ixvinor.secvrice.gson;

public class GetMyFavoriteResultObject
{
    public String MovieID = "", Name = "", Description = "", CreateTime = "", Img = "";
}
