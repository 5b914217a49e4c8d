package com.ixvinor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixvinor.app.MainApplication;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.view.Dialog3InputDualBtnView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * Runs the app as it starts on a phone: the backend stand-in on a free loopback port with the
 * app's address settings pointed at it, a device serial, then MainApplication and MainActivity.
 */
public class AppHarness {
    /**
     * One server serves the whole JVM, so any state set on it carries over into later tests until
     * it is reset.
     */
    private static BackendServer backend;

    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            // Port 0 asks the system for any free port; the app is pointed at the server only
            // after it is bound.
            backend.start(0);
            backend.pointAppHere();
        }
        return backend;
    }

    /** Backend up, a phone's serial, and the launcher screen created and resumed. */
    public static <T extends Activity> T launch(Class<T> activity) throws Exception {
        return launchController(activity).get();
    }

    public static <T extends Activity> ActivityController<T> launchController(Class<T> activity) throws Exception {
        backend();
        // A phone-like serial is set before the activity is built, because a device without a
        // serial gets the close dialog instead of the home screen.
        ShadowBuild.setSerial("R58M40XYZ12");
        ActivityController<T> c = Robolectric.buildActivity(activity).setup();
        // 300 ms of looper runs and sleeps let the start-up requests posted during setup finish
        // before the caller looks.
        idle(300);
        return c;
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Uses wall-clock time rather than the looper's clock, since replies come from real
        // threads; a false return lets callers assert with their own message.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs the looper at least once, even for 0 ms.
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Every text that the view draws, in drawing order, read off a canvas that records them. */
    public static List<String> texts(View v) {
        final List<String> out = new ArrayList<>();
        // createBitmap rejects a zero size, so a view that hasn't been laid out gets a 1x1
        // surface; text is still recorded because the overrides never rasterise it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            void add(CharSequence text) {
                // Whitespace-only runs are dropped so that tests compare visible words only.
                if (text.toString().trim().length() > 0) out.add(text.toString());
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                add(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                add(text.substring(start, end));
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                add(new String(text, index, count));
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                add(text.subSequence(start, end));
            }

            // Text can be drawn through text runs as well as drawText, so both families are
            // captured.
            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                                    float x, float y, boolean isRtl, Paint paint) {
                add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                    float x, float y, boolean isRtl, Paint paint) {
                add(text.subSequence(start, end));
            }
        };
        v.draw(canvas);
        return out;
    }

    /** The message of the newest AlertDialog while it shows, else null. */
    public static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into "null" instead of throwing.
        return d != null && d.isShowing() ? String.valueOf(Shadows.shadowOf(d).getMessage()) : null;
    }

    public static void clickAlert(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs whatever the click posted, such as the dismissal and the follow-up work.
        ShadowLooper.idleMainLooper();
    }

    /** A finger down and up at (x, y) of the view. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, which makes them one gesture; the up comes 50 ms
        // later, short enough to count as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        // The screen is built from the captured intent so it sees the extras the app passed.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle(200);
        return a;
    }

    /** Fills the two fields of the newest two-entry dialog and taps its OK corner. */
    public static void answerTwoEntryDialog(String first, String second) {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // Takes the first Dialog3InputDualBtnView inside the dialog; its fields are then filled
        // directly, with no typing.
        View view = find(d.getWindow().getDecorView(), Dialog3InputDualBtnView.class).get(0);
        ((EditText) field(view, "edittext")).setText(first);
        ((EditText) field(view, "edittext2")).setText(second);
        tap(view, view.getWidth() - 5, view.getHeight() - 5);
    }

    /** The reply to one of the app's own API calls, waited for. */
    public static String call(Consumer<PostFormProxy> request) throws InterruptedException {
        // A one-slot array is used because the callback can only write through an effectively
        // final holder. Either callback fills it, so a failure returns a string starting with
        // "failed" rather than timing out.
        String[] reply = new String[1];
        request.accept(new PostFormProxy() {
            @Override
            public void PostSuccess(String s) {
                reply[0] = s;
            }

            @Override
            public void PostFailed(Exception e) {
                reply[0] = "failed " + e;
            }
        });
        // waitFor runs the main looper, which lets callbacks posted to it be delivered.
        if (!waitFor(() -> reply[0] != null)) throw new AssertionError("no reply");
        return reply[0];
    }

    /** A registered member, logged in through the app's own API calls, as MemberLayout.login does. */
    public static MemberObject member(String account, String password) throws Exception {
        backend();
        ApiUtil api = new ApiUtil(RuntimeEnvironment.getApplication());
        // The firm codes "0" and "0" match what FirmCodec gives a package without codes, and the
        // nickname is derived from the account. The reply isn't checked, so an account that
        // already exists still goes on to login.
        call(proxy -> api.CreateUser("0", "0", account, password, account + "昵称", proxy));
        String login = call(proxy -> api.Login(account, password, proxy));
        // The login reply is parsed the way the app does it, and the member is then set on
        // MainApplication so screens see a logged-in user.
        MemberObject user = api.GetLoginResult(new ResultObject(login).getJSONObject());
        MainApplication.getInstance().setUser(user);
        return user;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        return (T) ReflectionHelpers.getField(owner, name);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        // A pre-order walk: the root first, then each child subtree in index order, so index 0 is
        // the outermost match.
        if (type.isInstance(root)) out.add((V) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
