/*
 * Verbose-level logger: the m overloads print through Log.v and the s overloads append a
 * "[type:verbose ...]" line via LoggerUtil. Each group is gated by its own switch inherited from
 * AL, which L sets before routing a call.
 */
package com.alnora.helper.imlL;

import android.util.Log;

import com.alnora.helper.util.LoggerUtil;

public class V extends AL {

    @Override
    public void m(String tag, String msg) {
        if (IS_DEBUG) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void m(Class cs, String msg) {
        if (IS_DEBUG) {
            Log.v(cs.getSimpleName(), msg);
        }
    }

    @Override
    public void m(String msg) {
        if (IS_DEBUG) {
            Log.v(AL.TAG, msg);
        }
    }

    @Override
    public void s(String savePath, String tag, String msg) {
        if (IS_SAVE_LOG) {
            // Only the record body is built here, and LoggerUtil prepends the time and wraps it in
            // braces.
            LoggerUtil.writeStringToFile(savePath, "[type:verbose ,tag:" + tag + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, Class cs, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:verbose ,tag:" + cs.getSimpleName() + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:verbose ,msg:" + msg + "]");
        }
    }


}
