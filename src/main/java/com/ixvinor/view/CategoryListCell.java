/*
 * A full-width list row View: a background bitmap across the row, a square photo on the left, and
 * to its right a bold title over a smaller second text, both wrapped by StaticLayout. Each text
 * setter ends with setCenter, which stacks the two texts and centres the pair within 300 design
 * units, so the final positions don't depend on which setter runs last. The photo arrives through
 * the ImageLoaderProxy callback. release hands both bitmaps to ReleaseHelper and drops the
 * references.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class CategoryListCell extends View implements IRelease, ImageLoaderProxy {

    Bitmap photoBmp;
    Bitmap bgBmp;
    Rect photoRect = new Rect();
    Rect bgRect = new Rect();
    Paint bmpPaint = new Paint();
    int bgRes0 = R.drawable.android_cell03;
    int bgRes1 = R.drawable.android_cell04;
    int bgRes2 = R.drawable.android_cell05;
    TextBurgger text1 = new TextBurgger();
    TextBurgger text2 = new TextBurgger();
    int textWidth;

    ScreenInfoUtil screenInfo;

    public CategoryListCell(ScreenInfoUtil info) {
        super(info.context);
        screenInfo = info;
        init(info.context);
    }

    private void init(Context context) {
        // The photo box runs from (49,20) to (313,284), 264 units on each side, and both axes
        // scale by width so it stays square.
        photoRect.set((int) (screenInfo.width * 49.0 / 1080.0), (int) (screenInfo.width * 20.0 / 1080.0),
                (int) (screenInfo.width * 313.0 / 1080.0), (int) (screenInfo.width * 284.0 / 1080.0));
        bgRect.set(0, 0, (int) (screenInfo.width * 1080.0 / 1080.0), (int) (screenInfo.real_height * 304.0 / 1920.0));

        text1.setTextSize((int) (screenInfo.real_height * 50.0 / 1920.0)).setTextFakeBold(true);
        text2.setTextSize((int) (screenInfo.real_height * 40.0 / 1920.0));
        // The text column starts at 346 units, to the right of the photo's 313 edge, and wraps at
        // 634 units.
        textWidth = (int) (screenInfo.width * 634.0 / 1080.0);
        text1.setX((int) (screenInfo.width * 346.0 / 1080.0));
        text2.setX((int) (screenInfo.width * 346.0 / 1080.0));
    }

    public void setText1(String text) {
        text1.setText(text);

        // Wraps the title into lines no wider than textWidth with single line spacing and no extra
        // spacing, so its height grows with its line count.
        StaticLayout layout = new StaticLayout(text,
                text1.getTextPaint(), textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
        text1.setStaticLayout(layout);

        // setCenter overwrites this Y straight away; the same happens to text2 in setText2.
        text1.setY((int) (screenInfo.real_height * 50.0 / 1920.0));

        setCenter();
    }

    public void setText2(String text) {
        text2.setText(text);

        StaticLayout layout = new StaticLayout(text,
                text2.getTextPaint(), textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
        text2.setStaticLayout(layout);

        text2.setY((int) (screenInfo.real_height * 50.0 / 1920.0) + text1.getTextHeight());

        setCenter();
    }

    public void setCenter() {
        // Worked example: at real_height 1920 the midline is 150; heights 60 and 48 total 108, so
        // text1 sits at 150 − 54 = 96 and text2 at 96 + 60 = 156.
        int height = text1.getTextHeight() + text2.getTextHeight();

        text1.setY((int) (screenInfo.real_height * 300.0 / 1920.0) / 2 - height / 2);
        text2.setY((int) (screenInfo.real_height * 300.0 / 1920.0) / 2 - height / 2 + text1.getTextHeight());
    }

    public void setBitmap() {
        // Gives the paint used for both bitmap draws a random opaque colour and asks for a redraw;
        // it sets no bitmap.
        bmpPaint.setColor(Color.argb(255, (int) (Math.random() * 256), (int) (Math.random() * 256), (int) (Math.random() * 256)));
        postInvalidate();
    }

    public void setBgColor(Bitmap bitmap) {
        bgBmp = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from drawing the background is swallowed, so the photo and texts still
        // draw.
        try {
            if (bgBmp != null && !bgBmp.isRecycled())
                canvas.drawBitmap(bgBmp, null, bgRect, bmpPaint);
        } catch (Exception ex) {
        }
        if (photoBmp != null && !photoBmp.isRecycled())
            canvas.drawBitmap(photoBmp, null, photoRect, bmpPaint);

        text1.drawText(canvas);

        text2.drawText(canvas);
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(photoBmp);
        ReleaseHelper.releaseBitmap(bgBmp);
        photoBmp = null;
        bgBmp = null;
    }

    @Override
    public void setImageLoaderBitmap(Bitmap bitmap) {
        photoBmp = bitmap;
        postInvalidate();
    }
}
