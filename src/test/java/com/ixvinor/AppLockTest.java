/*
 * Tests the app lock: setting a four-digit code through PassSettingActivity and its
 * PasswordActivity pad, clearing it, and being asked for it when the app returns from the
 * background. press drives the pad's keys, and storedLock reads the saved code back through a
 * fresh PasswordObject, so assertions check what was persisted rather than what is on screen.
 */
package com.ixvinor;

import static com.ixvinor.AppHarness.*;
import static org.junit.Assert.*;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.View;

import com.ixvinor.activity.MainActivity;
import com.ixvinor.activity.PassSettingActivity;
import com.ixvinor.activity.PasswordActivity;
import com.ixvinor.layout.PassSettingLayout;
import com.ixvinor.secvrice.gson.PasswordObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /** Presses the digits on the lock pad, then lets its 200 ms check run. */
    static void press(PasswordActivity a, String digits) {
        List<View> keys = field(field(a, "layout"), "passWords");
        for (char d : digits.toCharArray()) {
            // Keys 1 to 9 sit at indexes 0 to 8 and key 0 at index 10, e.g. "1234" presses 0, 1,
            // 2, 3 and "2580" presses 1, 4, 7, 10.
            keys.get(d == '0' ? 10 : d - '1').performClick();
        }
        // Advancing the looper clock by 300 ms rather than 200 leaves room past the delayed check.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static String storedLock() {
        PasswordObject p = new PasswordObject();
        p.load(RuntimeEnvironment.getApplication());
        return p.password;
    }

    static PassSettingActivity lockSetting() throws Exception {
        // Row 7 of the side menu is the lock setting screen.
        return BrowseTest.fromMenu(7, PassSettingActivity.class);
    }

    @Test
    public void lockIsSetByTwoEqualEntriesAndRemovedByASecondTap() throws Exception {
        PassSettingActivity setting = lockSetting();
        PassSettingLayout layout = field(setting, "passSettingLayout");
        ((View) field(layout, "btn")).performClick();
        PasswordActivity pad = next(setting, PasswordActivity.class);
        press(pad, "1234");
        // A wrong confirmation has to leave the pad open and store nothing.
        press(pad, "1239");
        assertEquals("确认密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        assertEquals("", storedLock());
        // The pad kept the first code, so this entry confirms it: the pad closes with 1234 saved
        // and the box ticked.
        press(pad, "1234");
        assertTrue(pad.isFinishing());
        assertEquals("1234", storedLock());
        assertTrue(layout.box.isChecked());

        ((View) field(layout, "btn")).performClick();
        // A second tap on the same button unchecks the box and wipes the stored code straight
        // away.
        assertFalse(layout.box.isChecked());
        assertEquals("", storedLock());
    }

    @Test
    public void returningFromTheBackgroundAsksForTheLock() throws Exception {
        PasswordObject lock = new PasswordObject();
        lock.password = "2580";
        // The lock is saved before launch, as if it had been set in an earlier session.
        lock.save(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> home = launchController(MainActivity.class);
        home.pause().stop();
        // The app is told its UI is hidden, as happens when the user leaves it; the test needs
        // this before the resume to expect the pad.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        home.restart().start().resume();
        Intent started = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PASS", started.getStringExtra("Type"));
        PasswordActivity pad = Robolectric.buildActivity(PasswordActivity.class, started).setup().get();
        press(pad, "1111");
        // A wrong code keeps the pad open; only the saved 2580 closes it.
        assertEquals("输入密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        press(pad, "2580");
        assertTrue(pad.isFinishing());
    }
}
