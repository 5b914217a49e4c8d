/*
 * Renders one white message cell: a bold title, a right-aligned time line below it, and wrapped
 * content below that, each drawn by its own TextBurgger. Each position depends on heights already
 * measured, so setTitle must run before setTime, and both before setContent. getCellHeight then
 * gives the total height a list row needs.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class SystemInfoCell extends View{
    ScreenInfoUtil sif;
    TextBurgger titleBurgger = new TextBurgger();
    TextBurgger timeBurgger = new TextBurgger();
    TextBurgger contentBurgger = new TextBurgger();
    public SystemInfoCell(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        sif = new ScreenInfoUtil(this.getContext());
        init();

    }
    private void init(){
        // All three texts use 50/1920 of screen height, about 33 pixels on a 1280-tall screen.
        titleBurgger.setTextSize((int)(sif.real_height*50/1920))
                .setTextColor(Color.BLACK).setTextFakeBold(true);
        timeBurgger.setTextSize((int)(sif.real_height*50/1920))
                .setTextColor(Color.BLACK);
        contentBurgger.setTextSize((int)(sif.real_height*50/1920))
                .setTextColor(Color.BLACK);
    }
    public void setTitle(String title){
        titleBurgger.setText(title);
        // Wraps at 1014/1080 of the width, which leaves a 33-unit margin on each side (33 + 1014 =
        // 1047).
        StaticLayout staticLayout = new StaticLayout(
                title,titleBurgger.getTextPaint(),
                (int)(sif.width*1014/1080),Layout.Alignment.ALIGN_NORMAL,1.0f,0
                ,false);
        titleBurgger.setStaticLayout(staticLayout);
        titleBurgger.setX((int)(sif.width*33/1080))
                .setY((int)(sif.real_height*33/1920));
    }
    public void setTime(String time){
        timeBurgger.setText(time);
        // Right-aligns the time so it ends at 1047/1080 of the width, and places it just below the
        // title using the title's current height.
        timeBurgger.setX((int)(sif.width*1047/1080)-timeBurgger.getTextWidth())
                .setY((int)(sif.real_height*33/1920)+titleBurgger.getTextHeight());
    }
    public void setContent(String content){
        contentBurgger.setText(content);
        StaticLayout staticLayout = new StaticLayout(
                content,contentBurgger.getTextPaint(),
                (int)(sif.width*1014/1080),Layout.Alignment.ALIGN_NORMAL,1.0f,0
                ,false);
        contentBurgger.setStaticLayout(staticLayout);
        contentBurgger.setX((int)(sif.width*33/1080))
                .setY((int)(sif.real_height*33/1920)+titleBurgger.getTextHeight()+timeBurgger.getTextHeight());
    }

    public int getCellHeight(){
        // Adds 33 units of padding above and 33 below to the three text heights; on a 1920-tall
        // screen that padding is 66 pixels.
        return (int)(sif.real_height*66/1920)+
                titleBurgger.getTextHeight()+
                timeBurgger.getTextHeight()+
                contentBurgger.getTextHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        titleBurgger.drawText(canvas);
        timeBurgger.drawText(canvas);
        contentBurgger.drawText(canvas);
    }
}
