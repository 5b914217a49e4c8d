/*
 * Keeps password and fakePass in memory and persists them in the private PassSDF preferences file
 * under the keys Pass and FakePass. The constructor only sets both fields empty, so call load
 * before reading stored values.
 */
package com.ixvinor.secvrice.gson;

import android.content.Context;
import android.content.SharedPreferences;

public class PasswordObject
{
    public String password;
    public String fakePass;

    public PasswordObject()
    {
        this.password = "";
        this.fakePass = "";
    }

    public void save(Context context)
    {
        // commit() writes synchronously, and its result is ignored.
        SharedPreferences pass = context.getSharedPreferences("PassSDF", Context.MODE_PRIVATE);
        pass.edit().putString("Pass",password).putString("FakePass",fakePass).commit();
    }

    public void load(Context context)
    {
        SharedPreferences pass = context.getSharedPreferences("PassSDF", Context.MODE_PRIVATE);
        // Missing keys read back as empty strings.
        this.password = pass.getString("Pass","");
        this.fakePass = pass.getString("FakePass","");
    }

    public void clear(Context context)
    {
        SharedPreferences pass = context.getSharedPreferences("PassSDF", Context.MODE_PRIVATE);
        // Writes empty strings instead of removing the keys, so a later load yields empty fields;
        // the in-memory fields themselves are not changed.
        pass.edit().putString("Pass","").putString("FakePass","").commit();
    }
}
