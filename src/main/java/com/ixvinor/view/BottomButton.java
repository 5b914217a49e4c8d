/*
 * Draws a button onto a Canvas the owner supplies: an optional bitmap stretched over a 360×164 box
 * and a white bold label, all scaled from a 1080×1920 design to the screen. It is not a View, so
 * the owner calls draw itself, and the label only gets a position once setText has run.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class BottomButton implements IRelease {
    Bitmap bmp;
    Rect bmpRect = new Rect();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    TextBurgger textBurgger = new TextBurgger();

    ScreenInfoUtil screenInfo;

    public BottomButton(ScreenInfoUtil info) {
        this.screenInfo = info;
        init(info.context);
    }

    private void init(Context context) {
        // Both sides scale by screen width so the box keeps its shape; e.g. width 720 gives
        // 360*720/1080 = 240 wide and 164*720/1080 = 109.33, cut to 109 high.
        bmpRect.set(0, 0,
                (int) (screenInfo.width * 360.0 / 1080.0), (int) (screenInfo.width * 164.0 / 1080.0));
        textBurgger.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0)).setTextColor(Color.WHITE).setTextFakeBold(true);
    }

    public void setText(String text) {
        textBurgger.setText(text);

        textBurgger.setX((int) (screenInfo.width * 200.0 / 1080.0));
        // Centres the label vertically in the 164-unit box by taking away half its measured
        // height, so the text must be set first, as it is on the line above.
        textBurgger.setY((int) ((screenInfo.width * 164.0 / 1080.0) / 2 - (textBurgger.getTextHeight() / 2)));
    }

    public void setBitmap(Bitmap bmp) {
        this.bmp = bmp;
    }

    public void draw(Canvas canvas) {
        // With no bitmap, or a recycled one, only the label is drawn.
        if (bmp != null && !bmp.isRecycled())
            canvas.drawBitmap(bmp, null, bmpRect, bmpPaint);
        textBurgger.drawText(canvas);
    }

    @Override
    public void release() {
        bmp = null;
        textBurgger = null;
    }
}
