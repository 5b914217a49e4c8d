/*
 * Saves and reads the account name in the preferences file "systemPreference", opened with
 * MODE_PRIVATE. commit writes synchronously before saveAccount returns. loadAccount returns an
 * empty string when nothing has been saved.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPrefUtil {
	
    private final String SYSTEM_PREFERENCES="systemPreference";
	
	Context context;
	private final String ACCOUNT="account";
    private final String PASSWORD="password";
    private final String IS_LOGIN="islogin";
	
	public SPrefUtil (Context context){
		this.context = context;
	}
	
	public  void  saveAccount(String account) {
		SharedPreferences preferences = context.getSharedPreferences(SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ACCOUNT, account);
        editor.commit();
	}
	
	public  String  loadAccount() {
		SharedPreferences preferences = context.getSharedPreferences(SYSTEM_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(ACCOUNT, "");
	}
	
	
	
}
