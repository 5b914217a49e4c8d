/*
 * Static front door for the level loggers: callers pass an AL instance and each call copies the
 * matching global switch into it before delegating. As a result the static flags, not the
 * instance's own, decide what gets printed or saved.
 */
package com.alnora.helper.log;

import com.alnora.helper.imlL.AL;

public class L {
    protected static boolean IS_DEBUG = true;
    protected static boolean IS_SAVE_LOG = true;

    public static void SET_IS_DEBUG(boolean debug) {
        IS_DEBUG = debug;
    }

    public static void SET_IS_SAVE_LOG(boolean isSaveLog) {
        IS_SAVE_LOG = isSaveLog;
    }

    public static void M(AL abstractLogger, String tag, String msg) {
        // Only the debug switch is pushed here and the instance's save switch is left as it was. S
        // does the reverse.
        abstractLogger.setIsDebug(IS_DEBUG);
        abstractLogger.m(tag, msg);
    }

    public static void M(AL abstractLogger, Class cs, String msg) {
        abstractLogger.setIsDebug(IS_DEBUG);
        abstractLogger.m(cs, msg);
    }

    public static void M(AL abstractLogger, String msg) {
        abstractLogger.setIsDebug(IS_DEBUG);
        abstractLogger.m(msg);
    }

    public static void S(AL abstractLogger, String savePath, String tag, String msg) {
        abstractLogger.setIsSaveLog(IS_SAVE_LOG);
        abstractLogger.s(savePath, tag, msg);
    }

    public static void S(AL abstractLogger, String savePath, Class cs, String msg) {
        abstractLogger.setIsSaveLog(IS_SAVE_LOG);
        abstractLogger.s(savePath, cs, msg);
    }

    public static void S(AL abstractLogger, String savePath, String msg) {
        abstractLogger.setIsSaveLog(IS_SAVE_LOG);
        abstractLogger.s(savePath, msg);
    }

}
