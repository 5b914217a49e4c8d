/*
 * Draws one selectable tab: an on or off bitmap stretched over a 322x305 design-unit box, with a
 * caption on top. Callers set the two resource ids, then call loadBmp, which decodes both on the
 * thread pool and redraws. setIsOn picks the bitmap and the caption and background-paint colours.
 * releaseBmp recycles the bitmaps, while release only drops references.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import com.tv1024.R;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MemberTabCell extends View implements IRelease {
    /**
     * bmp is the on image and offBmp the off image; setBitmap can replace bmp directly.
     */
    Bitmap bmp, offBmp;
    Rect bmpRect = new Rect(), bgRect = new Rect();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    Paint bgPaint = new Paint();
    TextBurgger textBurgger = new TextBurgger();
    int onRes, offRes;
    int backgroundColor = Color.WHITE;
    /**
     * True draws bmp with white text, false draws offBmp with black text.
     */
    boolean isSelect = false;
    ScreenInfoUtil screenInfo;

    /**
     *  initial class
     * @param screenInfo screen information
     */
    public MemberTabCell(ScreenInfoUtil screenInfo) {
        super(screenInfo.context);
        this.screenInfo = screenInfo;
        init(screenInfo.context);
    }

    private void init(Context context) {
        this.bgPaint.setColor(Color.BLACK);
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.bgPaint.setStrokeWidth(2.0f);
        // Both rects cover the whole tab: 214 by 203 pixels on a 720x1280 screen.
        this.bgRect.set(0, 0, (int) (screenInfo.width * 322.0 / 1080.0), (int) (screenInfo.real_height * 305.0 / 1920.0));
        this.bmpRect.set(0, 0, (int) (screenInfo.width * 322.0 / 1080.0), (int) (screenInfo.real_height * 305.0 / 1920.0));
        this.textBurgger
                .setTextSize((int) (screenInfo.real_height * 46.0 / 1920.0))
                .setTextColor(Color.WHITE);
        // Centres across the 322-unit tab, at 161 units minus half the text width; y is 200 units,
        // which is 133 pixels on a 1280-high screen.
        this.textBurgger.setX((int) (screenInfo.width * 322.0 / 1080.0 / 2.0 - this.textBurgger.getTextWidth() / 2));
        this.textBurgger.setY((int) (screenInfo.real_height * 200.0 / 1920.0));
        this.textBurgger.setText(screenInfo.context.getString(R.string.member_history));
    }

    /**
     * @param resourceId set background bitmap when item on
     */
    public void setOnRes(int resourceId) {
        // Only stored; it takes effect at the next loadBmp, so both ids are set before that call.
        this.onRes = resourceId;
    }

    /**
     * @param resourceId set background bitmap when item off
     */
    public void setOffRes(int resourceId) {
        this.offRes = resourceId;
    }

    /**
     * open thread to load bitmap.
     */
    public void loadBmp() {
        BitmapLoader loader = new BitmapLoader();
        // Each call decodes afresh and overwrites bmp and offBmp.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * @param text set text of item
     */
    public void setText(String text) {
        this.textBurgger.setText(text);
        // Recentres because x depends on the width of the new text.
        this.textBurgger.setX((int) (screenInfo.width * 322.0 / 1080.0 / 2.0 - this.textBurgger.getTextWidth() / 2));
        this.textBurgger.setY((int) (screenInfo.real_height * 200.0 / 1920.0));
    }

    /**
     * @param bmp set bitmap of item
     */
    public void setBitmap(Bitmap bmp) {
        this.bmp = bmp;
    }

    /**
     * @param isOn set item is on or off
     */
    public void setIsOn(boolean isOn) {
        this.isSelect = isOn;
        // No redraw is requested here; the change shows on the next draw.
        this.textBurgger.setTextColor(isOn ? Color.WHITE : Color.BLACK);
        this.bgPaint.setColor(isOn ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        // No bitmap is drawn unless both are loaded and unrecycled, so a tab missing either image
        // shows only its caption. Because super.draw is not called, only the bitmap and the
        // caption are painted.
        if (bmp != null && !bmp.isRecycled())
            if (offBmp != null && !offBmp.isRecycled()) {
                canvas.drawBitmap(isSelect ? bmp : offBmp, null, bmpRect, bmpPaint);
            }
        // The caption always draws, above the bitmap.
        this.textBurgger.drawText(canvas);
    }

    /**
     * recycle the on and off bitmaps.
     */
    public void releaseBmp() {
        // Recycles and nulls each bitmap, so draw skips it afterwards.
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
        if (offBmp != null) {
            offBmp.recycle();
            offBmp = null;
        }
    }

    @Override
    public void release() {
        // Drops references without recycling and nulls textBurgger, so draw is not to run after
        // this.
        this.bmp = null;
        this.offBmp = null;
        this.textBurgger = null;
    }

    //bitmap loader of objects.
    class BitmapLoader extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Both decode in one try, so an exception on the first leaves offBmp unchanged.
                // decodeResource returns null on undecodable input, so success does not promise
                // bitmaps.
                bmp = BitmapFactory.decodeResource(screenInfo.context.getResources(), onRes);
                offBmp = BitmapFactory.decodeResource(screenInfo.context.getResources(), offRes);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread and redraws only on success when the task was not cancelled.
            if (isCancelled()) {
                return;
            }
            if (aBoolean) {
                MemberTabCell.this.postInvalidate();
            }
        }
    }
}
