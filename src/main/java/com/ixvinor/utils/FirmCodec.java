package com.ixvinor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * The firm codes of this install: PID (the partner that distributes the app) and SID (its site),
 * sent with CreateUser. A partner's build carries them in its package file's zip comment as
 * "PID=<pid>;SID=<sid>". run() decodes them once, stores them, and hands them to the registered
 * observers on the main thread; a package without them gets "0" for both.
 */
public class FirmCodec {

    public interface FirmFinishObserver {
        void onFinish(Firm firm);
    }

    public class Firm {
        public String PID = "";
        public String SID = "";

        /** Reads the stored codes; both stay "" until run() has stored them. */
        public void load() {
            SharedPreferences spf = context.getSharedPreferences("firmPref", Context.MODE_PRIVATE);
            PID = spf.getString("PID", "");
            SID = spf.getString("SID", "");
        }

        void save() {
            context.getSharedPreferences("firmPref", Context.MODE_PRIVATE).edit()
                    .putString("PID", PID).putString("SID", SID).commit();
        }
    }

    private static FirmCodec instance;
    private final Context context;
    private final Map<String, FirmFinishObserver> observers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FirmCodec(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirmCodec getInstance(Context context) {
        if (instance == null) {
            instance = new FirmCodec(context);
        }
        return instance;
    }

    public Firm createFirm() {
        return new Firm();
    }

    public void register(String key, FirmFinishObserver observer) {
        synchronized (observers) {
            observers.put(key, observer);
        }
    }

    public void unregister(String key) {
        synchronized (observers) {
            observers.remove(key);
        }
    }

    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Firm firm = decode(context.getApplicationInfo().sourceDir);
                firm.save();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<FirmFinishObserver> list;
                        synchronized (observers) {
                            list = new ArrayList<>(observers.values());
                        }
                        for (FirmFinishObserver observer : list) {
                            observer.onFinish(firm);
                        }
                    }
                });
            }
        }, "FirmCodec").start();
    }

    Firm decode(String packagePath) {
        Firm firm = createFirm();
        firm.PID = "0";
        firm.SID = "0";
        if (packagePath == null) return firm;
        try (ZipFile zip = new ZipFile(packagePath)) {
            String comment = zip.getComment();
            if (comment == null) return firm;
            for (String part : comment.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length != 2 || kv[1].trim().isEmpty()) continue;
                if ("PID".equals(kv[0])) firm.PID = kv[1].trim();
                else if ("SID".equals(kv[0])) firm.SID = kv[1].trim();
            }
        } catch (Exception e) {
            // no readable package: the default codes stand
        }
        return firm;
    }
}
