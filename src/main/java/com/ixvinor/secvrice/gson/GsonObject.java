/*
 * Empty class with no fields or methods.
 */
package com.ixvinor.secvrice.gson;

public class GsonObject
{
}
