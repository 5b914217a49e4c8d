/*
 * Singleton debug logger: tracelog formats a message with a time stamp and the calling stack
 * frames, prints it to Logcat at the chosen level and, when the config asks, appends it to a daily
 * file through savelog. jsonlog pretty-prints JSON and routes it through tracelog. Creating the
 * instance installs a process-wide uncaught-exception handler, which logs and saves a crash
 * report, starts the crash-log activity with the saved path, and exits. Most paths read settings
 * from the static instance's Config, so getInstance(Context) or initInstance should run first to
 * set the context and config.
 */
package com.alnora.helper.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoggerW {

    Context context;
    /**
     * Sets how many stack frames getLogTagWithMethod skips before listing callers. With 12 frames
     * and traceSize 1, level 4 prints only t[4], labelled [1/8].
     */
    private static final int TRACE_LEVEL = 4;
    private static final int JSON_TRACE_LEVEL = 4;
    /**
     * Zero makes the crash report start at the top frame of the thrown exception.
     */
    private static final int UNCAUGHT_TRACE_LEVEL = 0;

    /**
     * Shared singleton. The static helpers and the crash handler read config and gson from it.
     */
    private static LoggerW instance;

    public LoggerW() {
        // Replaces any default handler already set for the process, so from here on, uncaught
        // throwables on threads with no handler of their own reach handleUncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleUncaughtException(t, e);
            }
        });

    }

    public void handleUncaughtException(Thread t,
                                        Throwable e) {

        StackTraceElement[] elements = e.getStackTrace();
        StringBuilder sb = new StringBuilder();
        sb.append("==> !!!! Exception !!!!<==\n");
        sb.append("VersionCode : " + instance.config.logVersionCode + "\n");
        sb.append("VersionName : " + instance.config.logVersionName + "\n");
        sb.append("VersionRelease : " + Build.VERSION.RELEASE + "\n");
        sb.append("Phone : " + Build.MODEL + "\n");


        // Lists at most traceSize frames: with 20 frames and traceSize 1, only elements[0] is
        // printed, as [1/20].
        for (int i = 0; i < Math.min(elements.length, UNCAUGHT_TRACE_LEVEL + instance.config.traceSize); i++) {
            sb.append("[" + (i + UNCAUGHT_TRACE_LEVEL + 1) + "/" + (elements.length - UNCAUGHT_TRACE_LEVEL) + "]:"
                    + elements[i].getClassName() + "." + elements[i].getMethodName() + ":" + elements[i].getLineNumber());
            sb.append("\n");
        }
        sb.append(e.getMessage());
        sb.append("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Log.e(instance.config.defaultTAG, sb.toString());

        // The crash is written to file even when config.saveLog is false, so the activity gets a
        // path to attach.
        String logPath = savelog(Type.E, instance.config.defaultTAG, sb.toString());

        sendCrashEmail(logPath);

        // Exit status 1 ends the process once the activity start has been requested, and no
        // earlier handler is called.
        System.exit(1);
    }

    public void sendCrashEmail(String filepath) {
        Log.e("", "intent log");
        Intent itt = new Intent();
        itt.setAction("com.w.freemovie.CrashLog");
        itt.putExtra("LogPath", filepath);
        itt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the context stored by getInstance(Context) or initInstance, and with it still null
        // this throws NullPointerException. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start an activity.
        context.startActivity(itt);
    }


    public void intentToCrashLog(String exception) {
        Intent itt = new Intent();
        itt.setAction("com.w.loggerw.CrashLog");
        // CrashActivity answers this action too and mails the text of the "Exception" extra.
        itt.putExtra("Exception", exception);
        itt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(itt);
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    /**
     * Holds defaults until initInstance swaps in the caller's Config. The field is public, so
     * edits take effect on the next call.
     */
    public Config config = new Config();
    /**
     * Pretty printing with HTML escaping off keeps characters such as < and = readable in JSON
     * logs.
     */
    Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();


    private static synchronized void createInstance() {
        // Synchronized so that two threads racing past the unlocked null checks in getInstance
        // still create one logger and one handler.
        if (instance == null) instance = new LoggerW();
    }

    public static void initInstance(Context context, Config aConfig) {
        // The Config is replaced whole, not merged, so any setting left unset in aConfig takes
        // that class's default.
        getInstance(context).config = aConfig;
    }

    public static LoggerW getInstance(Context context) {
        if (instance == null) createInstance();
        // Each call with a context overwrites the one held for crash reporting.
        instance.context = context;
        return instance;
    }

    public static LoggerW getInstance() {
        if (instance == null) createInstance();
        return instance;
    }

    public void tracelog(Type type, String tag, String value) {
        tracelog(type, tag, value, TRACE_LEVEL);
    }

    public void tracelog(Type type, String tag, String value, int traceLevel) {
        // With isDebug off, nothing is printed or saved.
        if (!instance.config.isDebug) return;

        // The console copy is capped at 45 lines, while the saved copy below keeps every line.
        String _value = buildLogValue(value);
        String time;
        if (instance.config.haveTime) {
            // SimpleDateFormat is not thread-safe; savelog formats under the same lock.
            synchronized (instance) {
                time = instance.sdf.format(Calendar.getInstance().getTime());
            }
        } else {
            time = "====";
        }

        // Called directly from here so the frame count matches traceLevel. Adding a method between
        // this and getLogTagWithMethod shifts which caller is reported.
        String trace = getLogTagWithMethod(traceLevel);
        String finalLogValue = "/*======" + time + "======\n" + trace + "\n" + _value + "\n" + "================*/";


        if (instance.config.saveLog) {
            // The saved entry carries no time line of its own because savelog stamps it.
            savelog(type, tag, trace + "\n" + buildSaveValue(value));
        }

        switch (type) {
            case I:
                Log.i(tag, finalLogValue);
                break;
            case D:
                Log.d(tag, finalLogValue);
                break;
            case E:
                Log.e(tag, finalLogValue);
                break;
            case W:
                Log.w(tag, finalLogValue);
                break;
            case WTF:
                Log.wtf(tag, finalLogValue);
                break;
            case V:
                Log.v(tag, finalLogValue);
                break;
            default:
                Log.i(tag, finalLogValue);
                break;
        }
    }

    /**
     * Returns the day file's path whether or not the write succeeded.
     */
    public synchronized String savelog(Type type, String tag, String value) {

        String entry = type.toString() +
                ":\n" +
                sdf.format(new Date()) +
                "\n" +
                "===>" + tag + "<===\n" +
                value +
                "\n" +
                "+++++++++++++++++++++++";

        String pathname = LoggerW.instance.config.savePath;
        File file = new File(pathname);
        if (!file.exists()) {
            // mkdir makes only the last directory. If its parent is missing, mkdir returns false
            // and the file writes below raise exceptions that are caught.
            file.mkdir();
        }
        // One log file per day: <savePath>/<fileName><year>_<month>_<day>.log
        Calendar cal = Calendar.getInstance();
        // Month index 2 and day 5 give a name ending "_3_5.log", with no zero padding.
        String filename = pathname+"/"+ LoggerW.instance.config.fileName +cal.get(Calendar.YEAR)+"_"
                +(cal.get(Calendar.MONTH)+1)+"_"
                +cal.get(Calendar.DAY_OF_MONTH)+".log";
        File f = new File(filename);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bw = null;
        try {
            // FileWriter with true appends, so all entries of the same day accumulate in one file.
            bw = new BufferedWriter(new FileWriter(f, true));
            bw.append(entry);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // bw stays null if opening the writer failed. The exception that follows here is
            // swallowed. close runs even when flush fails.
            try {
                try {
                    bw.flush();
                } finally {
                    bw.close();
                }
            } catch (Exception e) {
            }
        }
        return filename;
    }

    public void jsonlog(Type type, String tag, String value, String jsonValue) {

        String _value = value + "\n";
        // Only the first character chooses the parser. Leading whitespace falls into the else
        // branch and nothing is logged, and an empty jsonValue makes substring throw.
        if ("{".equals(jsonValue.substring(0, 1))) {
            // json obj;
            _value += getJsonObjPrettyString(jsonValue);
        } else if ("[".equals(jsonValue.substring(0, 1))) {
            // json arr;
            _value += getJsonArrPrettyString(jsonValue);
        } else {
            return;
        }

        // JSON_TRACE_LEVEL equals TRACE_LEVEL, and both paths reach the four-argument tracelog at
        // the same depth, so the reported caller sits at the same stack position.
        tracelog(type, tag, _value, JSON_TRACE_LEVEL);

    }

    public static String getJsonObjPrettyString(String jsonStr) {
        JsonParser jp = new JsonParser();
        // Throws if jsonStr is not valid JSON or its root is not an object, and needs the instance
        // to exist for gson.
        JsonObject jsonObject = jp.parse(jsonStr).getAsJsonObject();
        return instance.gson.toJson(jsonObject);
    }

    public static String getJsonArrPrettyString(String jsonStr) {
        JsonParser jp = new JsonParser();
        JsonArray jsonArray = jp.parse(jsonStr).getAsJsonArray();
        return instance.gson.toJson(jsonArray);
    }

    public static String buildLogValue(String value) {
        // split drops trailing empty strings, so "a\nb\n" yields two lines. A 50-line value prints
        // 45 lines plus a "more..." marker.
        String[] sArr = value.split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(sArr.length, 45); i++) {
            sb.append("!\t" + sArr[i] + "\n");
        }

        if (sArr.length > 45) sb.append("!\tmore...\n");

        return sb.toString();
    }

    public static String buildSaveValue(String value) {
        String[] sArr = value.split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sArr.length; i++) {
            // Numbers each line from 1, so "a\nb" becomes "[1]\ta" and "[2]\tb" on separate lines.
            sb.append("[" + (i + 1) + "]" + "\t" + sArr[i] + "\n");
        }

        return sb.toString();
    }

    // Skips the first traceLevel frames (the logger's own calls) and lists up to traceSize callers
    public static String getLogTagWithMethod(int traceLevel) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] t = new Throwable().fillInStackTrace().getStackTrace();
        // The label total counts only frames past the skipped ones, so [1/8] marks the first of 8
        // remaining frames.
        for (int i = traceLevel; i < Math.min(t.length, traceLevel + instance.config.traceSize); i++) {
            sb.append("[" + (i - traceLevel + 1) + "/" + (t.length - traceLevel) + "]:" +
                    t[i].getClassName() + "." + t[i].getMethodName() + ":" + t[i].getLineNumber());
            sb.append("\n");
        }
        return sb.toString();
    }


    public enum Type {
        E, W, D, I, V, WTF
    }


    public static class Config {
        public long logVersionCode = 0;
        public String logVersionName = "0.0";
        public boolean isDebug = true;
        /**
         * Off by default, so tracelog writes files only after a Config with saveLog true is
         * installed, while crash reports are saved regardless.
         */
        public boolean saveLog = false;
        /**
         * Sets how many caller frames each trace shows, for both tracelog and crash reports.
         */
        public int traceSize = 1;
        public String defaultTAG = "LoggerW";
        public boolean haveTime = true;
        /**
         * Evaluated each time a Config is constructed, from the external storage root.
         */
        public String savePath = Environment.getExternalStorageDirectory().toString() + "/LoggerW";
        public String fileName = "LoggerW";
    }
}
