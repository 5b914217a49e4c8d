/*
 * Wraps one string in a private field that only the constructor sets.
 */
package com.ixvinor.secvrice.gson;

public class StringGsonObject {
    private String string;
    public StringGsonObject(String str){
        this.string = str;
    }
}
