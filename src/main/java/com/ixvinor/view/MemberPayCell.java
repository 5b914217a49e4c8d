/*
 * Draws one row of a point-usage list: a grey time at the left margin, a name centred on the
 * screen width, and the points right-aligned. Callers set each text through its setter, which also
 * places it; onDraw paints all three.
 */
package com.ixvinor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

/**
 * list of self point use info
 */
public class MemberPayCell extends View {
    ScreenInfoUtil screenInfo;
    TextBurgger timeBurgger = new TextBurgger(), nameBurgger = new TextBurgger(), pointBurgger = new TextBurgger();

    //initial of class.
    public MemberPayCell(ScreenInfoUtil screenInfo) {
        super(screenInfo.context);
        this.screenInfo = screenInfo;
        init();
    }

    /**
     * init object.
     */
    private void init() {
        // Text size scales by width only: 50 of 1080 units, which is 33 pixels on a 720-wide
        // screen.
        this.timeBurgger
                .setTextSize((int) (screenInfo.width * 50.0 / 1080.0))
                .setTextColor(Color.argb(255, 135, 135, 135));
        this.nameBurgger
                .setTextSize((int) (screenInfo.width * 50.0 / 1080.0))
                .setTextColor(Color.argb(255, 116, 66, 52));
        this.pointBurgger
                .setTextSize((int) (screenInfo.width * 50.0 / 1080.0))
                .setTextColor(Color.argb(255, 211, 150, 15));
    }

    /**
     * @param time set time text of the item
     */
    public void setTime(String time) {
        this.timeBurgger.setText(time);
        this.timeBurgger.setX((int) (screenInfo.width * 33.0 / 1080.0));
        // The row middle is 200 units halved, scaled by width rather than height: 100 on a
        // 1080-wide screen and 66 on a 720-wide one, minus half the text height.
        this.timeBurgger.setY((int) (screenInfo.width * 200.0 / 1080.0 / 2.0) - this.timeBurgger.getTextHeight() / 2);
    }

    /**
     * @param name set name text of the item
     */
    public void setName(String name) {
        this.nameBurgger.setText(name);
        // Position is recomputed after setText because it depends on the new text's width; the
        // name centres on the full screen width.
        this.nameBurgger.setX((int) (screenInfo.width / 2.0) - this.nameBurgger.getTextWidth() / 2);
        this.nameBurgger.setY((int) (screenInfo.width * 200.0 / 1080.0 / 2.0) - this.nameBurgger.getTextHeight() / 2);
    }

    /**
     * @param point set point of item
     */
    public void setPoint(String point) {
        this.pointBurgger.setText(point);
        // Subtracting the full text width makes the points end at 925 units whatever their length.
        this.pointBurgger.setX((int) (screenInfo.width * 925.0 / 1080.0) - this.pointBurgger.getTextWidth());
        this.pointBurgger.setY((int) (screenInfo.width * 200.0 / 1080.0 / 2.0) - this.pointBurgger.getTextHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.timeBurgger.drawText(canvas);
        this.nameBurgger.drawText(canvas);
        this.pointBurgger.drawText(canvas);
    }
}
