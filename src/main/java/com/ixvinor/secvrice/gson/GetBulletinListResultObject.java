/*
 * Paged response whose Data entries hold ID, Title, Content, CreateTime and TypeName, plus Total
 * and PageCount.
 */
package com.ixvinor.secvrice.gson;

import java.util.ArrayList;

public class GetBulletinListResultObject
{
    public ArrayList<Data> Data = new ArrayList<Data>();
    public class Data
    {
        public String ID;
        public String Title;
        public String Content;
        public String CreateTime;
        public String TypeName;
    }

    public int Total;
    public int PageCount;
}
