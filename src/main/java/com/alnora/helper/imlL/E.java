/*
 * Error-level logger: m sends to Log.e when IS_DEBUG is set, and s appends an "[type:error ...]"
 * record through LoggerUtil when IS_SAVE_LOG is set.
 */
package com.alnora.helper.imlL;

import android.util.Log;

import com.alnora.helper.util.LoggerUtil;

public class E extends AL {
    @Override
    public void m(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void m(Class cs, String msg) {
        if (IS_DEBUG) {
            // The tag is the class's simple name, so with IS_DEBUG on, a null cs throws
            // NullPointerException.
            Log.e(cs.getSimpleName(), msg);
        }
    }

    @Override
    public void m(String msg) {
        if (IS_DEBUG) {
            Log.e(AL.TAG, msg);
        }
    }

    @Override
    public void s(String savePath, String tag, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:error ,tag:" + tag + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, Class cs, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:error ,tag:" + cs.getSimpleName() + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, String msg) {
        if (IS_SAVE_LOG) {
            // Without a tag the record carries only type and msg, e.g. "[type:error ,msg:boom]".
            LoggerUtil.writeStringToFile(savePath, "[type:error ,msg:" + msg + "]");
        }
    }
}
