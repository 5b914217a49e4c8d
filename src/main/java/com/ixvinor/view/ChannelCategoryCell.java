/*
 * A row View 200 design units high with an optional stretched background bitmap and two
 * single-line labels at x = 400 and x = 554 units, each centred vertically on the row. It builds
 * its own ScreenInfoUtil from the Context, while the other cells are given one.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class ChannelCategoryCell extends View {

    Bitmap bgbmp;
    TextBurgger textBurgger = new TextBurgger();
    TextBurgger textBurgger2 = new TextBurgger();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    Rect rect = new Rect();

    ScreenInfoUtil screenInfo;

    public ChannelCategoryCell(Context context) {
        super(context);
        screenInfo = new ScreenInfoUtil(context);
        init();
    }

    private void init() {
        // Both labels take their text size from screen width, not real_height.
        textBurgger.setTextSize((int) (screenInfo.width * 40.0 / 1080.0));
        textBurgger.setX((int) (screenInfo.width * 400.0 / 1080.0));
        textBurgger.setTextColor(Color.argb(255, 48, 48, 48));

        textBurgger2.setTextSize((int) (screenInfo.width * 40.0 / 1080.0));
        textBurgger2.setX((int) (screenInfo.width * 554.0 / 1080.0));
        textBurgger2.setTextColor(Color.argb(255, 113, 112, 113));
        // The background spans the full screen width, and its height scales with real_height; e.g.
        // 1280 gives 1280*200/1920 = 133.
        rect.set(0, 0, (int) (screenInfo.width), (int) (screenInfo.real_height * 200.0 / 1920.0));
    }

    public void setText(String text) {
        textBurgger.setText(text);
        // Centres on the 100-unit midline: at real_height 1920 and text height 40, y = 100 − 20 =
        // 80.
        textBurgger.setY((int) ((screenInfo.real_height * 100.0 / 1920.0) - (textBurgger.getTextHeight() / 2)));
    }

    public void setText2(String text2) {
        textBurgger2.setText(text2);
        textBurgger2.setY((int) ((screenInfo.real_height * 100.0 / 1920.0) - (textBurgger2.getTextHeight() / 2)));
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgbmp = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws first, then the background, then both labels on top.
        super.onDraw(canvas);

        if (bgbmp != null && !bgbmp.isRecycled())
            canvas.drawBitmap(bgbmp, null, rect, bmpPaint);

        textBurgger.drawText(canvas);

        textBurgger2.drawText(canvas);
    }
}
