/*
 * A grid tile View that paints a 300×378 background, a 300×300 image over its top part, and two
 * labels in the 78-unit strip below the image, the first placed from the left and the second
 * right-aligned. The image comes through the ImageLoaderProxy callback, which asks for a redraw.
 * The text setters work out each label's position from the text measured at the moment it is set.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class CategoryGridCell extends View implements ImageLoaderProxy, IRelease {

    Bitmap bmp;
    Bitmap bgbmp;
    Rect bmpRect = new Rect();
    Rect bgbmpRect = new Rect();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    TextBurgger text1 = new TextBurgger();
    TextBurgger text2 = new TextBurgger();

    ScreenInfoUtil screenInfo;

    public CategoryGridCell(ScreenInfoUtil info) {
        super(info.context);
        screenInfo = info;
        init(info.context);
    }

    private void init(Context context) {
        // The image is a square as wide as the background, and the background is 78 units taller,
        // which leaves the strip for the labels.
        bmpRect.set(0, 0, (int) (screenInfo.width * 300.0 / 1080.0), (int) (screenInfo.width * 300.0 / 1080.0));
        bgbmpRect.set(0, 0,
                (int) (screenInfo.width * 300.0 / 1080.0), (int) (screenInfo.width * 378.0 / 1080.0));

        text1.setTextSize((int) (screenInfo.real_height * 30.0 / 1920.0)).setTextColor(Color.argb(255, 156, 64, 160)).setTextFakeBold(true);

        text2.setTextSize((int) (screenInfo.real_height * 30.0 / 1920.0)).setTextColor(Color.argb(255, 113, 112, 113));
    }

    public void setText1(String text) {
        text1.setText(text);

        text1.setX((int) (screenInfo.width * 20.0 / 1080.0));
        // Centres the text on the middle of the strip; at width 1080 this is 300 + 39 − h/2, e.g.
        // 339 − 15 = 324 for text 30 px high.
        text1.setY((int) ((screenInfo.width * 300.0 / 1080.0) + (screenInfo.width * 78.0 / 1080.0) / 2 - (text1.getTextHeight() / 2)));
    }

    public void setText2(String text) {
        text2.setText(text);
        // Right-aligns by taking the measured width away from 275 units, so the text ends there
        // whatever its length.
        text2.setX((int) (screenInfo.width * 275.0 / 1080.0) - text2.getTextWidth());
        text2.setY((int) ((screenInfo.width * 300.0 / 1080.0) + (screenInfo.width * 78.0 / 1080.0) / 2 - (text2.getTextHeight() / 2)));
    }


    @Override

    public void draw(Canvas canvas) {

        // Background first, then the image, then the labels, so the text stays visible over both
        // bitmaps.
        if (bgbmp != null && !bgbmp.isRecycled())
            canvas.drawBitmap(bgbmp, null, bgbmpRect, bmpPaint);

        if (bmp != null && !bmp.isRecycled())
            canvas.drawBitmap(bmp, null, bmpRect, bmpPaint);

        text1.drawText(canvas);

        text2.drawText(canvas);

    }

    /**
     * 释放对象
     */
    @Override
    public void release() {
        bmp = null;
        bgbmp = null;
        text1 = null;
        text2 = null;
    }

    @Override
    public void setImageLoaderBitmap(Bitmap bitmap) {
        this.bmp = bitmap;
        // postInvalidate rather than invalidate, so the loader may call this from a thread other
        // than the UI thread.
        postInvalidate();
    }

    public void clearBitmap() {
        bmp = null;
        postInvalidate();
    }

    public void setBgBitmap(Bitmap bitmap) {
        // No redraw is requested here; the new background shows on the next draw.
        this.bgbmp = bitmap;
    }
}
