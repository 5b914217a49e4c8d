/*
 * Five named int constants, numbered 1 through 5.
 */
package com.ixvinor.secvrice.gson;

public class MovieType
{
    public static final int CHANNEL = 1;
    public static final int CATEGORY = 2;
    public static final int SYLIS = 3;
    public static final int STORE = 4;
    public static final int CHARACTER = 5;
}
