/*
 * Draws a button as a black rounded rectangle with a centred white bold label, using plain Canvas
 * calls instead of a View. Its size is fixed in the constructor and the rectangle starts at (0,
 * 0), so the caller must translate the canvas to the button's position before draw.
 */
package com.ixvinor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceTypeButton {
    TextBurgger textBurgger = new TextBurgger();
    RectF boundRect = new RectF();
    Paint boundPaint = new Paint();
    int cellWidth;
    int cellHeight;

    ScreenInfoUtil screenInfo;

    public ContactServiceTypeButton(ScreenInfoUtil screenInfo, int width, int height){
        this.screenInfo = screenInfo;
        this.cellWidth = width;
        this.cellHeight = height;
        boundRect.set(0.0f, 0.0f, width, height);
        boundPaint.setColor(Color.BLACK);
        textBurgger.setTextSize((int)(60.0*screenInfo.real_height/1920.0)).setTextColor(Color.WHITE).setTextFakeBold(true);
    }

    public void setText(String text){
        textBurgger.setText(text);
        // Centres the label in the cell, e.g. width 400 and text width 120 give x = 200 - 60 =
        // 140.
        textBurgger.setX(cellWidth/2 - textBurgger.getTextWidth()/2).setY(cellHeight/2 - textBurgger.getTextHeight()/2);
    }

    public void draw(Canvas canvas){
        try{
            // The 10 px corner radius is not scaled to the screen, unlike the text size.
            canvas.drawRoundRect(boundRect, 10.0f, 10.0f, boundPaint);
        }catch (Exception e){

        }
        textBurgger.drawText(canvas);
    }

}
