/*
 * Robolectric tests that set up the logging library anew before each test and check what it
 * produces. They read logcat entries through ShadowLog and read saved log files back from the
 * app's files directory. They follow the crash path from an uncaught exception in a worker thread
 * to the crash screen and its share intent, and exercise a separate level logger with a static
 * save switch. install clears the library's instance field before initInstance, so its
 * first-instance setup runs in every test. restore puts back the process-wide default exception
 * handler that this setup replaces.
 */
package com.ixvinor;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alnora.helper.imlL.D;
import com.alnora.helper.imlL.E;
import com.alnora.helper.log.L;
import com.alnora.helper.util.CrashActivity;
import com.alnora.helper.util.LoggerUtil;
import com.alnora.helper.util.LoggerW;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The library as the README's example uses it, in the app's process. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    Application app;
    LoggerW log;
    /**
     * The default uncaught-exception handler as it was before initInstance; the library's first
     * instance replaces it.
     */
    Thread.UncaughtExceptionHandler before;

    @Before
    public void install() {
        app = RuntimeEnvironment.getApplication();
        before = Thread.getDefaultUncaughtExceptionHandler();
        LoggerW.Config config = new LoggerW.Config();
        // Saving is switched on and pointed under the app's files dir, so the tests can read back
        // what was written; the file name check in the first test depends on this path.
        config.saveLog = true;
        config.savePath = app.getFilesDir() + "/LoggerW";
        // each test is a fresh process for the library: its first instance installs the handler
        ReflectionHelpers.setStaticField(LoggerW.class, "instance", null);
        // initInstance has to run before getInstance, which hands back the instance it just
        // created.
        LoggerW.initInstance(app, config);
        log = LoggerW.getInstance();
    }

    @After
    public void restore() {
        // Restored after every test, so a handler installed by the library never outlives its test
        // and catches exceptions in the next one.
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * Reads a whole file as UTF-8 text; a missing file makes Files.readAllBytes throw, which fails
     * the test instead of yielding null.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void traceAndJsonLogsGoToLogcatAndTheDaysFile() throws Exception {
        log.tracelog(LoggerW.Type.D, "Player", "opened movie 101");
        log.jsonlog(LoggerW.Type.I, "Api", "reply", "{\"Result\":1}");
        // Only savelog returns a file path, yet the trace message is checked for in that same
        // file, so the test expects these calls to append to one shared file.
        String file = log.savelog(LoggerW.Type.W, "Api", "slow reply");
        assertTrue(ShadowLog.getLogsForTag("Player").get(0).msg.contains("opened movie 101"));
        // The JSON body is expected reformatted: the compact input without spaces shows in logcat
        // with a space after the colon.
        assertTrue(ShadowLog.getLogsForTag("Api").get(0).msg.contains("\"Result\": 1"));
        String saved = read(file);
        // The trace entry is expected prefixed with [1] and a tab, and the saved message under its
        // tag framed by ===> and <===.
        assertTrue(saved.contains("[1]\topened movie 101"));
        assertTrue(saved.contains("===>Api<===\nslow reply"));
        // The file lands under savePath, with a name starting LoggerW and ending .log.
        assertTrue(file.endsWith(".log") && file.startsWith(app.getFilesDir() + "/LoggerW/LoggerW"));
    }

    @Test
    public void timeStampsCarryMilliseconds() throws Exception {
        // Group 1 captures the seconds and group 2 the three millisecond digits.
        Pattern stamp = Pattern.compile("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:(\\d\\d)\\.(\\d{3})");
        boolean millisSeen = false;
        for (int i = 0; i < 2; i++) {
            String file = log.savelog(LoggerW.Type.I, "Clock", "tick");
            // The file is split at runs of five or more '+' characters, and the stamp is looked
            // for in the second-to-last piece, taken as the entry just saved.
            String[] entries = read(file).split("\\+{5,}");
            Matcher m = stamp.matcher(entries[entries.length - 2]);
            assertTrue(m.find());
            // A stamp counts as a real millisecond value when it differs from '0' plus the
            // seconds: at second 07, a stamp ending 07.007 does not count, while 07.130 does.
            millisSeen |= !m.group(2).equals("0" + m.group(1));
            // Both the main-looper clock and the wall clock move 123 ms, whichever the library
            // reads. One coincidental match such as 07.007 then cannot fail the test, because the
            // next stamp reads 07.130.
            ShadowLooper.idleMainLooper(123, TimeUnit.MILLISECONDS);
            Thread.sleep(123);
        }
        assertTrue("the milliseconds repeat the seconds", millisSeen);
    }

    @Test
    public void uncaughtExceptionSavesTheReportAndOpensTheCrashScreen() throws Exception {
        // Every permission is allowed, but System.exit becomes a SecurityException, so an exit
        // from the crash handler cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread t = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            });
            t.start();
            // join returns only after the worker thread has finished, and with it the default
            // handler that runs on that thread.
            t.join();
        } finally {
            // Removed in finally, so the exit-blocking manager never stays in place past this
            // test.
            System.setSecurityManager(null);
        }
        // The crash screen is started from the application, so its intent is read off the
        // application's shadow.
        Intent crash = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.w.freemovie.CrashLog", crash.getAction());
        // LogPath names the saved crash report, which must hold the exception's message.
        String path = crash.getStringExtra("LogPath");
        assertTrue(read(path).contains("boom in worker"));
        // Resolving through the package manager checks that the manifest maps the crash action to
        // CrashActivity, not only that an intent was sent.
        assertEquals(CrashActivity.class.getName(),
                app.getPackageManager().resolveActivity(crash, 0).activityInfo.name);
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        // CrashActivity's next intent is a chooser; the wrapped send intent sits in its
        // EXTRA_INTENT.
        Intent mail = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // the log leaves the app through its FileProvider, never as a file:// URI
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", log.getScheme());
        assertEquals("com.tv1024.logs", log.getAuthority());
        // The URI's last segment must be the report's file name.
        assertEquals(new File(path).getName(), log.getLastPathSegment());
    }

    @Test
    public void intentToCrashLogMailsTheText() throws Exception {
        // The text is handed over directly rather than as a file, and the mail intent is expected
        // to carry it as EXTRA_TEXT.
        log.intentToCrashLog("stack trace text");
        Intent crash = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(),
                app.getPackageManager().resolveActivity(crash, 0).activityInfo.name);
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        Intent mail = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("stack trace text", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void levelLoggersWriteLogcatAndAppendToTheFile() throws Exception {
        String path = app.getFilesDir() + "/helper.log";
        L.M(new D(), "Player", "to logcat");
        L.S(new E(), path, "Player", "first");
        L.S(new E(), path, "Player", "second");
        // get(0) is the first Player entry, written before either file call, and it is expected at
        // DEBUG level.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("Player").get(0).type);
        String saved = LoggerUtil.readStringToFile(path);
        assertTrue(saved.contains("[type:error ,tag:Player ,msg:first]"));
        // Appends keep their order: the first message sits before the second.
        assertTrue(saved.indexOf("msg:first") < saved.indexOf("msg:second"));
        // The save switch is static, so it is turned back on in finally; left off, later tests
        // would find nothing saved.
        L.SET_IS_SAVE_LOG(false);
        try {
            L.S(new E(), path, "Player", "third");
        } finally {
            L.SET_IS_SAVE_LOG(true);
        }
        assertFalse(LoggerUtil.readStringToFile(path).contains("third"));
        // A missing file is expected to read as null rather than throw.
        assertNull(LoggerUtil.readStringToFile(path + ".missing"));
    }
}
