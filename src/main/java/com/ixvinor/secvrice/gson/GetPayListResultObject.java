/*
 * Paged payment record response; each Data entry's six strings, Money and Point among them,
 * default to empty, and Total and PageCount default to 0.
 */
package com.ixvinor.secvrice.gson;

import java.util.ArrayList;

public class GetPayListResultObject
{
    public ArrayList<Data> Data = new ArrayList<Data>();
    public class Data
    {
        public String ID = "";
        public String Name = "";
        public String Money = "";
        public String Currency = "";
        public String Point = "";
        public String CreateTime = "";
    }

    public int Total;
    public int PageCount;
}
