/*
 * Draws a full-width header panel, 372/1920 of screen height, with a decoded background bitmap
 * under any children; on a 1280-tall screen that is 1280*372/1920 = 248 pixels. The constructor
 * sets the layout params, initView decodes the image and gives its destination rect the same
 * bounds, and release frees the bitmap when the owner is done with the panel.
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

public class SuggestReportTopLayout extends RelativeLayout implements IRelease {
    private static final String TAG = SuggestReportTopLayout.class.getName();
    private ScreenInfoUtil sif;
    private Bitmap bgBmp;
    private Rect bgBmpRect = new Rect();
    private ProgressBar progressBar;
    OnRegisterLayoutBtnClickListener onBtnClickListener;
    public interface OnRegisterLayoutBtnClickListener{
        void onLoginTabClick();
        void onRegisterClick(String username,String password,String email,String phone);
    }

    public SuggestReportTopLayout(Context context){
        this(context,null);
    }

    public SuggestReportTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sif = new ScreenInfoUtil(context);
        setLayoutParams(new LinearLayout.LayoutParams
                ((int)(sif.width*1080/1080),(int)(sif.real_height*372/1920)));
        initView();
    }
    private void initView(){
        bgBmp = BitmapFactory.decodeResource(this.getResources(),R.drawable.android_bg03_s);
        // Matches the requested layout size, so the bitmap is scaled to fill the panel.
        bgBmpRect.set(0,0,
                (int)(sif.width*1080/1080),(int)(sif.real_height*372/1920));
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painting before super.dispatchDraw keeps the background under the children; a draw
        // failure is only logged.
        try {
            canvas.drawBitmap(bgBmp,null,bgBmpRect,null);
        }catch (Exception e){
            Log.d(TAG, "dispatchDraw exception:"+e.getMessage());
        }
        super.dispatchDraw(canvas);
    }

    public void setOnBtnClickListener(OnRegisterLayoutBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(bgBmp);
        // Clearing the reference stops this view from reaching the freed bitmap again.
        bgBmp = null;
    }
}
