/*
 * Shows a full-width banner bitmap at the top of a black layout, with a transparent button over it
 * that reports clicks as a 1-based index to a listener. The bitmap arrives through
 * setImageLoaderBitmap, which stores it and schedules a redraw. dispatchDraw paints the stored
 * bitmap before drawing the child views. release frees the bitmaps and clears the button
 * references.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.proxy.ImageLoaderProxy;
import com.ixvinor.object.BitmapAntiPaint;

import o.screeninfoo.ScreenInfoUtil;

public class AdsLayout extends RelativeLayout implements ImageLoaderProxy, IRelease{
    Button btn1;
    Button btn2;
    Button btn3;
    Bitmap bmp1,bmp2,bmp3;
    Rect firstRect=new Rect(),secondRect=new Rect(),thirdRect=new Rect();
    Paint firstPaint=new Paint(),secondPaint=new Paint(),thirdPaint=new Paint();
    BitmapAntiPaint bmpPaint=new BitmapAntiPaint();
    ScreenInfoUtil screenInfo;
    /**
     * Each clicked view is matched against the button fields, and a click is dropped when no
     * listener is set.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onAdsLayoutClickListener!=null){
                if(v==btn1)
                    onAdsLayoutClickListener.onBtnClick(1);
                if(v==btn2)
                    onAdsLayoutClickListener.onBtnClick(2);
                if(v==btn3)
                    onAdsLayoutClickListener.onBtnClick(3);
            }
        }
    };
    OnAdsLayoutClickListener onAdsLayoutClickListener;

    public AdsLayout(Context con) {
        super(con);
        setBackgroundColor(Color.BLACK);
        screenInfo=new ScreenInfoUtil(con);
        init(con);
    }

    private void init(Context con) {
        //第一个
        firstRect.set(0,0,(int)(screenInfo.width*1080.0/1080.0),(int)(screenInfo.real_height*600.0/1920.0));
        btn1=new Button(screenInfo.context);
        // The button's height scales with width at 600/1080, so it only matches the banner's
        // height when the screen's width and height are in the 1080:1920 ratio.
        LayoutParams params=new LayoutParams((int)(screenInfo.width*1080.0/1080.0),(int)(screenInfo.width*600.0/1080.0));
        btn1.setLayoutParams(params);
        btn1.setOnClickListener(onClickListener);
        btn1.setBackgroundColor(Color.TRANSPARENT);
        addView(btn1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        try{
            // Until a bitmap is supplied, bmp1 is null, this call throws, and the empty catch
            // skips it, leaving the black background.
            canvas.drawBitmap(bmp1,null,firstRect,bmpPaint);
        }catch (Exception ex)
        {
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(bmp1);
        ReleaseHelper.releaseBitmap(bmp2);
        ReleaseHelper.releaseBitmap(bmp3);
        // No freed bitmap stays referenced for dispatchDraw.
        bmp1=null;
        bmp2=null;
        bmp3=null;
        // With the buttons cleared, the click listener no longer matches any view, so later clicks
        // report nothing.
        btn1=null;
        btn2=null;
        btn3=null;
    }

    public void setOnAdsLayoutClickListener(OnAdsLayoutClickListener onAdsLayoutClickListener) {
        this.onAdsLayoutClickListener = onAdsLayoutClickListener;
    }

    @Override
    public void setImageLoaderBitmap(Bitmap bmp) {
        bmp1=bmp;
        // postInvalidate lets the image loader hand over the bitmap from any thread.
        postInvalidate();
    }

    public interface OnAdsLayoutClickListener{
        void onBtnClick(int btnIndex);
    }
}
