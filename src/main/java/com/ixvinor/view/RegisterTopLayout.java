/*
 * Draws a fixed-height header panel with a decoded background bitmap painted under any child
 * views. Sizes are screen metrics scaled against a 1080x1920 reference, so on a 1280-tall screen
 * the panel is full width and 1280*597/1920 = 398 pixels high. The constructor sets the layout
 * params, then initView decodes the bitmap and sizes its destination rect to the same bounds. The
 * owner calls release to free the bitmap once the panel is no longer shown.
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

public class RegisterTopLayout extends RelativeLayout implements IRelease {
    private static final String TAG = RegisterTopLayout.class.getName();
    private ScreenInfoUtil sif;
    private Bitmap bgBmp;
    private Rect bgBmpRect = new Rect();
    private ProgressBar progressBar;
    int cellHeight;
    OnRegisterLayoutBtnClickListener onBtnClickListener;
    public interface OnRegisterLayoutBtnClickListener{
        void onLoginTabClick();
        void onRegisterClick(String username,String password,String email,String phone);
    }

    public RegisterTopLayout(Context context){
        this(context,null);
    }

    public RegisterTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sif = new ScreenInfoUtil(context);
        setLayoutParams(new LinearLayout.LayoutParams
                ((int)(sif.width*1080/1080),(int)(sif.real_height*597/1920)));
        initView();
    }
    private void initView(){
        bgBmp = BitmapFactory.decodeResource(this.getResources(),R.drawable.android_bg09_s);
        bgBmpRect.set(0,0,
                (int)(sif.width*1080/1080),(int)(sif.real_height*597/1920));
        // 110/1920 of screen height, for example 73 pixels on a 1280-tall screen after truncation.
        cellHeight = (int)(sif.real_height*110/1920);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background is painted before super.dispatchDraw so the children cover it; if drawing
        // the bitmap throws, the error is only logged and the children are still drawn.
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
        // Dropping the reference stops this view from reaching the freed bitmap again.
        bgBmp = null;
    }
}
