/*
 * Warn-level logger: the m overloads print through Log.w when IS_DEBUG is set, and the s overloads
 * append a "[type:warn ...]" record through LoggerUtil when IS_SAVE_LOG is set.
 */
package com.alnora.helper.imlL;

import android.util.Log;

import com.alnora.helper.util.LoggerUtil;

public class W extends AL {

    @Override
    public void m(String tag, String msg) {
        if (IS_DEBUG) {
            // When IS_DEBUG is false the call does nothing, even for warnings.
            Log.w(tag, msg);
        }
    }

    @Override
    public void m(Class cs, String msg) {
        if (IS_DEBUG) {
            Log.w(cs.getSimpleName(), msg);
        }
    }

    @Override
    public void m(String msg) {
        if (IS_DEBUG) {
            Log.w(AL.TAG, msg);
        }
    }

    @Override
    public void s(String savePath, String tag, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:warn ,tag:" + tag + " ,msg:" + msg + "]");
        }
    }

    @Override
    public void s(String savePath, Class cs, String msg) {
        if (IS_SAVE_LOG) {
            LoggerUtil.writeStringToFile(savePath, "[type:warn ,tag:" + cs.getSimpleName() + " ,msg:" + msg + "]");
        }
    }


    @Override
    public void s(String savePath, String msg) {
        if (IS_SAVE_LOG) {
            // Records of every level can share one savePath, and the type field tells them apart.
            LoggerUtil.writeStringToFile(savePath, "[type:warn ,msg:" + msg + "]");
        }
    }


}
