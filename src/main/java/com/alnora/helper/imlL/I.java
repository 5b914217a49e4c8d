/*
 * Info-level logger: with IS_DEBUG set, each m overload prints through Log.i, and with IS_SAVE_LOG
 * set, each s overload appends an "[type:info ...]" record to savePath via LoggerUtil.
 */
package com.alnora.helper.imlL;

import android.util.Log;

import com.alnora.helper.util.LoggerUtil;

public class I extends AL {

    @Override
    public void m(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void m(Class cs, String msg) {
        if (IS_DEBUG) {
            Log.i(cs.getSimpleName(), msg);
        }
    }

    @Override
    public void m(String msg) {
        if (IS_DEBUG) {
            // The one-argument form uses AL's shared tag constant, so all such lines appear under
            // one Logcat tag.
            Log.i(AL.TAG, msg);
        }
    }

    @Override
    public void s(String savePath, String tag, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:info ,tag:" + tag + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, Class cs, String msg) {
        if (IS_SAVE_LOG) {
            // A class named Foo gives the record "[type:info ,tag:Foo ,msg:...]".
            LoggerUtil.writeStringToFile(savePath, "[type:info ,tag:" + cs.getSimpleName() + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:info ,msg:" + msg + "]");
        }
    }

}
