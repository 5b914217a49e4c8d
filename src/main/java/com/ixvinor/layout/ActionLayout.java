/*
 * Draws a top navigation bar with a centred logo and left and right button images painted directly
 * onto the canvas. Transparent Buttons sit over the images to catch clicks. The three bitmaps are
 * decoded on a thread-pool thread after construction, and the bar redraws when decoding succeeds.
 * onMeasure recomputes the drawing rectangles whenever the measured size changes. Once
 * setTitleText is called, the logo gives way to centred title text. release frees the bitmaps and
 * drops the title painter.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.helper.Logw;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class ActionLayout extends RelativeLayout implements IRelease {
    //文本绘制
    TextBurgger titleBurgger;
    Button leftBtn;
    Button rightBtn;
    int width,height;
    ScreenInfoUtil screenInfo;
    Bitmap rightbmp,leftbmp,logobmp;
    Rect rightRect =new Rect(), leftRect = new Rect(),logoRect = new Rect();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    boolean hide = false;

    public ActionLayout(Context con) {
        super(con);
        setBackgroundResource(R.drawable.bg_5341_angriod_navigationbar);
        screenInfo = new ScreenInfoUtil(con);
        init(con);
        // Decoding runs off the UI thread, so dispatchDraw may run first and simply skip the
        // bitmaps that are still null.
        new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void init(Context context) {
        titleBurgger = new TextBurgger();
        // Title size is 70/1920 of the real screen height, which is 70 px on a 1920-high screen.
        titleBurgger.setTextSize((int) (screenInfo.real_height*70.0  / 1920.0)).
                setTextColor(Color.WHITE).setTextFakeBold(true);
        // 返回
        leftBtn = new Button(context){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return super.onTouchEvent(event);
            }
        };
        // Each click area is 160/1080 of the width by 148/1920 of the real height, so 160×148 on a
        // 1080×1920 screen.
        LayoutParams par = new LayoutParams((int)(screenInfo.width*160.0/1080.0),
                (int)(screenInfo.real_height*148.0  / 1920.0));
        leftBtn.setLayoutParams(par);
        leftBtn.setBackgroundColor(Color.TRANSPARENT);
        addView(leftBtn);
        //右键
        rightBtn = new Button(context);
        LayoutParams params2 = new LayoutParams((int)(screenInfo.width*160.0/1080.0),
                (int)(screenInfo.real_height*148.0  / 1920.0));
        // A left margin of 920/1080 of the width puts the right button at 920–1080 on a 1080-wide
        // screen, flush with the right edge.
        params2.setMargins((int)(screenInfo.width*920.0 /1080.0), 0, 0, 0);
        rightBtn.setLayoutParams(params2);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);
        addView(rightBtn);
    }

    private void initView(int w, int h) {
        if (titleBurgger != null) {
            titleBurgger.setX(w / 2 - titleBurgger.getTextWidth() / 2).
                    setY(h / 2 - titleBurgger.getTextHeight() / 2);
        }
        // The logo rectangle is 340×68 units scaled by width, centred horizontally and centred
        // vertically within the 148-unit bar height. On 1080×1920 that gives x 370–710 and y
        // 40–108.
        logoRect.set((int)(screenInfo.width*1080.0/1080.0/2.0-(screenInfo.width*340.0/1080.0/2.0)),(int)(screenInfo.real_height*148.0  / 1920.0/2.0-(screenInfo.width*68.0/1080.0/2.0)),
                (int)(screenInfo.width*1080.0/1080.0/2.0+(screenInfo.width*340.0/1080.0/2.0)),(int)(screenInfo.real_height*148.0  / 1920.0/2.0+(screenInfo.width*68.0/1080.0/2.0)));
        // The left image spans 210 units, wider than the 160-unit left button over it, so its
        // right part is not clickable.
        leftRect.set(0, 0, (int)(screenInfo.width*210.0/1080.0),(int)(screenInfo.real_height*148.0  /1920.0));
        // The right image spans 870–1080 units, so it starts 50 units left of the right button's
        // 920 margin.
        rightRect.set((int)(screenInfo.width*870.0/1080.0), 0, (int)(screenInfo.width*1080.0/1080.0),(int)(screenInfo.real_height*148.0  /1920.0));
    }

    /*left button */
    public void setLeftBtnClickListener(View.OnClickListener listener) {
        if (leftBtn == null) {
            return;
        }
        Logw.logError(ActionLayout.class, "leftClicklistener");
        leftBtn.setOnClickListener(listener);
    }

    /**
     * right button
     */
    public void setRightBtnClickListener(View.OnClickListener listener) {
        if (rightBtn == null)
            return;
        rightBtn.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        hideImage();
        // titleBurgger is used here before the null check below, so this must not be called after
        // release().
        titleBurgger.setText(title);
        if (titleBurgger != null) {
            // The title is centred on the full screen width and the 148/1920 bar height, not on
            // the measured size used in initView.
            titleBurgger.setX((int) (screenInfo.width / 2.0 - titleBurgger.getTextWidth() / 2)).
                    setY((int) (screenInfo.real_height * 148.0/1920.0/2.0 - titleBurgger.getTextHeight() / 2));
        }
    }

    public void hideImage() {
        // Nothing in this class sets hide back to false, so after the first title the logo is
        // never drawn again.
        hide = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The logo and the title are mutually exclusive, so exactly one of them is drawn per
            // pass.
            if (!hide) {
                // The null and recycled checks skip bitmaps that are not decoded yet or already
                // freed. Each item has its own catch, so one failed draw does not stop the others.
                if (logobmp != null && !logobmp.isRecycled())
                    canvas.drawBitmap(logobmp, null, logoRect, bmpPaint);
            } else
                titleBurgger.drawText(canvas);
        } catch (Exception ex) {
        }
        try {
            if (leftbmp != null && !leftbmp.isRecycled())
                canvas.drawBitmap(leftbmp, null, leftRect, bmpPaint);
        } catch (Exception ex) {
        }
        try {
            if (rightbmp != null && !rightbmp.isRecycled())
                canvas.drawBitmap(rightbmp, null, rightRect, bmpPaint);
        } catch (Exception ex) {
        }
        // Children draw after the images, so the transparent buttons end up on top.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // width and height start at 0, so the first non-zero measure always computes the
        // rectangles. Later passes recompute them only when the size changes.
        if ((width != newWidth) || (height != newHeight)) {
            width = newWidth;
            height = newHeight;
            initView(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(leftbmp);
        ReleaseHelper.releaseBitmap(rightbmp);
        ReleaseHelper.releaseBitmap(logobmp);
        // With the fields cleared, dispatchDraw finds null bitmaps and skips them.
        titleBurgger = null;
        leftbmp = null;
        rightbmp = null;
        logobmp = null;
    }

    /**
     * Assigns the three bitmap fields directly from the background thread.
     */
    class BitmapLoader extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                logobmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_logo);
                leftbmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button01);
                rightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button02);
                return true;
            } catch (Exception ex) {
                // If one decode throws, any bitmaps decoded earlier stay assigned, but no redraw
                // is requested.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A cancelled load requests no redraw.
            if (isCancelled())
                return;
            if (aBoolean)
                postInvalidate();
        }
    }
}
