/*
 * Draws a white settings row with one bold title, inset from the left and vertically centred in a
 * band 150/1920 of screen height.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class SystemSettingCell extends View{
    TextBurgger textBurgger;
    ScreenInfoUtil sif;
    public SystemSettingCell(ScreenInfoUtil screenInfoUtil) {
        super(screenInfoUtil.context);
        sif = screenInfoUtil;
        init(screenInfoUtil.context);
    }

    private void init(Context context){
        textBurgger = new TextBurgger();
        textBurgger.setTextSize((int)(sif.real_height*60/1920))
                .setTextColor(Color.BLACK)
                .setTextFakeBold(true);
    }

    public void setTitle(String title){
        textBurgger.setText(title);
        textBurgger.setX((int)(sif.width*50/1080))
                .setY((int)((sif.real_height*150/1920/2)-(textBurgger.getTextHeight()/2)));
        postInvalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill is drawn before the text so each redraw starts clean.
        canvas.drawColor(Color.WHITE);
        textBurgger.drawText(canvas);
        super.onDraw(canvas);
    }
}
