/*
 * Base for the level loggers: two per-instance switches gate console output (the m overloads) and
 * file output (the s overloads). It declares three overloads of each for subclasses to implement.
 */
package com.alnora.helper.imlL;

public abstract class AL {
    /**
     * Both switches start true. L rewrites the matching one before each call it routes.
     */
    protected boolean IS_DEBUG = true;
    protected boolean IS_SAVE_LOG = true;

    protected static final String TAG = "HelperXmpp";

    public void setIsDebug(boolean isDebug) {
        this.IS_DEBUG = isDebug;
    }

    public void setIsSaveLog(boolean isSaveLog) {
        this.IS_SAVE_LOG = isSaveLog;
    }

    public abstract void m(String tag, String msg);

    public abstract void m(Class cs, String msg);

    public abstract void m(String msg);

    public abstract void s(String savePath, String tag, String msg);

    public abstract void s(String savePath, Class cs, String msg);

    public abstract void s(String savePath, String msg);



}
