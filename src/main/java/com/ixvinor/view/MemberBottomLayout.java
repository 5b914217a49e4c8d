/*
 * Draws a fixed-size member footer whose background is a drawable resource stretched across the
 * full width and 924/1920 of the real screen height. The bitmap is decoded once at construction
 * and painted under the children in every dispatchDraw pass. release recycles the bitmap and drops
 * the reference, and nothing decodes it again.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;

import o.screeninfoo.ScreenInfoUtil;

/**
 * 会员尾部
 */
public class MemberBottomLayout extends RelativeLayout implements IRelease {

    private static final String TAG = MemberBottomLayout.class.getName();

    private ScreenInfoUtil screenInfo;

    private Rect bgBmpRect = new Rect();

    private Bitmap bgBmp;

    private ProgressBar progressBar;
    public MemberBottomLayout(Context context) {
        this(context, null);
    }

    public MemberBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenInfo = new ScreenInfoUtil(context);
        // The view sets its own layout params here, at full width and 924 reference units tall,
        // matching the rectangle the background is drawn into.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(screenInfo.width * 1080d / 1080d), (int)(screenInfo.real_height * 924d / 1920d));
        setLayoutParams(params);

        initView();
    }

    private void initView() {
        bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_bg12_s);
        // Uses the same size as the layout params, so the bitmap is scaled to cover the whole
        // view.
        bgBmpRect.set(0, 0, (int)(screenInfo.width * 1080d / 1080d), (int)(screenInfo.real_height * 924d / 1920d));
    }

    //如果背景是图片 只能在这里画了
    @Override
    protected void dispatchDraw(Canvas canvas) {

        try {
            // Drawn before super.dispatchDraw so the children paint on top; any exception, such as
            // one after release has cleared the bitmap, is only logged, so the children still
            // draw.
            canvas.drawBitmap(bgBmp, null, bgBmpRect, null);
        }catch (Exception e){
            Log.d(TAG, "dispatchDraw exception:" + e.getMessage());
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(bgBmp);
        // Clearing the field after recycling keeps draws from using the recycled bitmap.
        bgBmp = null;
    }
}
