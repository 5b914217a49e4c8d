/*
 * Debug-level logger: with IS_DEBUG set, the m overloads print through Log.d, and with IS_SAVE_LOG
 * set, the s overloads append a bracketed record to the file at savePath through LoggerUtil. The
 * two switches act independently of each other.
 */
package com.alnora.helper.imlL;

import android.util.Log;

import com.alnora.helper.util.LoggerUtil;

public class D extends AL  {

    @Override
    public void m(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void m(Class cs, String msg) {
        if (IS_DEBUG) {
            Log.d(cs.getSimpleName(), msg);
        }
    }

    @Override
    public void m(String msg) {
        if (IS_DEBUG) {
            Log.d(AL.TAG, msg);
        }
    }

    @Override
    public void s(String savePath, String tag, String msg) {
        if (IS_SAVE_LOG) {
            // For tag "Net" and msg "ok" the record is "[type:debug ,tag:Net ,msg:ok]", and
            // LoggerUtil adds the timestamp line above it.
            LoggerUtil.writeStringToFile(savePath, "[type:debug ,tag:" + tag + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, Class cs, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:debug ,tag:" + cs.getSimpleName() + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:debug ,msg:" + msg + "]");
        }
    }



}
