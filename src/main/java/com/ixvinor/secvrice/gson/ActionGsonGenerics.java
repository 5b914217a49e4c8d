/*
 * Action name plus a Message of any type T, which stays null until assigned.
 */
package com.ixvinor.secvrice.gson;

public class ActionGsonGenerics<T>
{
    public String Action;
    public T Message;

    public ActionGsonGenerics(String action)
    {
        Action = action;
    }
}
