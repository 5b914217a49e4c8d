/*
 * Reports whether the device has a connected active network, and checkNetwork shows an error
 * dialog when it does not. checkInternetConnection returns false when there is no active network
 * at all. checkNetwork returns the same answer after showing the dialog on failure.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tv1024.R;

public class NetworkHelper {
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conMgr.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			return activeInfo.isConnected();
		} else {
			return false;
		}
	}
	public static boolean checkNetwork(Context context){
    	boolean isOk=true;
    	if(!checkInternetConnection(context)){
    		showNetworkErrDialog(context);
    		isOk=false;    
    	}
    	return isOk;
    }
	public static void showNetworkErrDialog(Context context){
		Resources rs = context.getResources();
		DialogUtil dialog = new DialogUtil(context);
		// The OK callback is empty, so the dialog only informs.
		dialog.showDialog(context.getString(R.string.system), context.getString(R.string.system_canot_connect_server), rs.getString(R.string.ok), new DialogUtil.DialogProxy() {
			
			@Override
			public void onDialogOkClick() {
				
			}
		}).show();
	}
}
