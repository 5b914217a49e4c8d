/*
 * Paints an on/off toggle onto a host view's canvas; the toggle is not a view itself. The host
 * sets its position with setLocation, changes the state with setOpen and calls draw from its own
 * drawing code, and the state only changes what the next draw shows. Both state images are decoded
 * up front and scaled into a box that is 144x64 on a 1080x1920 screen.
 */
package com.ixvinor.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tv1024.R;
import com.ixvinor.object.BitmapAntiPaint;

import o.screeninfoo.ScreenInfoUtil;

public class SystemSettingOpenButton {
    //open->on, close->off
    boolean isOpen = false;
    Bitmap onBmp,offBmp;
    Rect bmpRect = new Rect();
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    RectF boundRect = new RectF();
    RectF btnRect = new RectF();
    Paint boundPaint = new Paint();
    Paint btnPaint = new Paint();
    int color = Color.argb(255,50,255,50);
    int[] location = new int[2];
    ScreenInfoUtil sif;
    public SystemSettingOpenButton(ScreenInfoUtil screenInfoUtil){
        sif = screenInfoUtil;
        onBmp = BitmapFactory.decodeResource(sif.context.getResources(),R.drawable.android_button10_on);
        offBmp = BitmapFactory.decodeResource(sif.context.getResources(),R.drawable.android_button10_off);
        bmpRect.set(0,0,(int)(sif.width*144/1080),(int)(sif.real_height*64/1920));
        //init
        setOpen(false);
    }
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }

    private void drawOpen(){
        if(isOpen){
            // Open puts the knob in the right part and closed in the left, each overlapping the
            // middle by 10/1080 of the width; on 1080x1920 that is (90,0,200,100) or
            // (0,0,110,100).
            btnRect.set((int)(sif.width*100/1080-sif.width*10/1080),0,
                    (int)(sif.width*200/1080),(int)(sif.real_height*100/1920));
        }else {
            btnRect.set(0,0,
                    (int)(sif.width*100/1080+sif.width*10/1080),(int)(sif.real_height*100/1920));
        }
    }
    public void setLocation(int x,int y){
        // These are coordinates in the host canvas's space; draw translates to them, so every rect
        // here is relative to the button's top-left corner.
        location[0] = x;
        location[1] = y;
    }
    public void draw(Canvas canvas){
        try {
            try {
                // The save and the restore in finally keep this translation from carrying into the
                // bitmap pass below.
                canvas.save();
                canvas.translate(location[0],location[1]);
                canvas.drawRoundRect(boundRect,10f,10f,boundPaint);
                canvas.drawRoundRect(btnRect,10f,10f,btnPaint);
            }finally {
                canvas.restore();
            }
        }catch (Exception e){
            // a failed frame drawing is ignored; the bitmap is still drawn below
        }
       // The bitmap's translation is undone too, so the host's later drawing is not shifted.
       canvas.save();
       try {
           // The translation is applied only when a usable bitmap exists, so with no bitmap
           // nothing is drawn in this pass.
           if(isOpen){
               if(onBmp !=null&&!onBmp.isRecycled()){
                   canvas.translate(location[0],location[1]);
                   canvas.drawBitmap(onBmp,null,bmpRect,bmpPaint);
               }
           }else {
               if(offBmp !=null&&!offBmp.isRecycled()){
                   canvas.translate(location[0],location[1]);
                   canvas.drawBitmap(offBmp,null,bmpRect,bmpPaint);
               }

           }
       }catch (Exception e){
           // If drawing the bitmap throws, drawColor fills the whole current clip, not just the
           // button box.
           if(isOpen){
               canvas.drawColor(Color.argb(255,0x74,0x15,0x08));
           }else {
               canvas.drawColor(Color.GRAY);
           }
       }
       canvas.restore();
    }
}
