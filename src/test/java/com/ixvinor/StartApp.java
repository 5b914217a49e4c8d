package com.ixvinor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvinor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README): runs the app from its launcher against the backend stand-in and
 * saves what the first screen shows to target/start-screen.txt and target/start-screen.png, then
 * the same with the side menu open (target/start-menu.*).
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppHarness.launch(MainActivity.class);
        AppHarness.idle(Long.getLong("start.wait", 3000));
        View root = activity.getWindow().getDecorView();
        save(root, "start-screen");
        // the side menu, as the action bar's left button opens it
        ((View) AppHarness.field(AppHarness.field(activity, "actionLayout"), "leftBtn")).performClick();
        AppHarness.idle(500);
        save(root, "start-menu");
    }

    static void save(View root, String name) throws Exception {
        String shown = String.join("\n", AppHarness.texts(root));
        System.out.println("--- " + name + " (target/" + name + ".png) ---\n" + shown);
        Files.write(new File("target/" + name + ".txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
