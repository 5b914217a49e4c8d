/*
 * Draws one history row: a bold purple title from the left margin and a grey time right-aligned,
 * both centred vertically on a 200-unit row scaled by screen width. Each setter stores its text
 * and then places it.
 */
package com.ixvinor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class MemberRecordCell extends View {
    ScreenInfoUtil screenInfo;
    TextBurgger titleText = new TextBurgger(), timeText = new TextBurgger();

    //initial of class.
    public MemberRecordCell(ScreenInfoUtil screenInfo) {
        super(screenInfo.context);
        this.screenInfo = screenInfo;
        init();
    }

    /**
     * init of data.
     */
    private void init() {
        this.titleText
                .setTextSize((int) (screenInfo.width * 50.0 / 1080.0))
                .setTextColor(Color.argb(255, 116, 66, 152))
                .setTextFakeBold(true);
        // Same 50-unit size as the title, but in plain weight.
        this.timeText
                .setTextSize((int) (screenInfo.width * 50.0 / 1080.0))
                .setTextColor(Color.argb(255, 135, 135, 135));
    }

    /**
     * @param name set title of record.
     */
    public void setTitle(String name) {
        this.titleText.setText(name);
        this.titleText.setX((int) (screenInfo.width * 33.0 / 1080.0));
        // The row middle is 100 width-scaled units minus half the text height; it is set after
        // setText so the height is that of the new text.
        this.titleText.setY((int) (screenInfo.width * 200.0 / 1080.0 / 2.0) - this.titleText.getTextHeight() / 2);
    }

    /**
     * @param time set time of record
     */
    public void setTime(String time) {
        this.timeText.setText(time);
        // Subtracting the full width makes the time end at 925 units, for example 616 pixels on a
        // 720-wide screen.
        this.timeText.setX((int) (screenInfo.width * 925.0 / 1080.0) - this.timeText.getTextWidth());
        this.timeText.setY((int) (screenInfo.width * 200.0 / 1080.0 / 2.0) - this.timeText.getTextHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.titleText.drawText(canvas);
        this.timeText.drawText(canvas);
    }
}
