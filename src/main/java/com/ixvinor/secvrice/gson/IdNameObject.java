/*
 * ID, name and image triple; GetMoviesInfoResultGson uses it for the channel, supplier and series
 * fields and for the class and actor lists.
 */
package com.ixvinor.secvrice.gson;

public class IdNameObject {
    public String ID;
    public String Name;
    public String Img;

    /**
     * The two-argument form leaves Img null.
     */
    public IdNameObject(String id,String name)
    {
        ID = id;
        Name = name;
    }

    /**
     * Used when an image is known, e.g. for list items that show a picture alongside the name.
     */
    public IdNameObject(String id,String name,String img)
    {
        ID = id;
        Name = name;
        Img = img;
    }

    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }

    public String getImg() {return Img;}
    public void setImg(String img) { Img = img; }
}
