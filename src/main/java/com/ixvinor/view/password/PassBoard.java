/*
 * Draws a row of four dots showing how many digits of a four-digit code have been entered. A
 * caller passes the count to setPoint, and onDraw fills that many dots from the left in white
 * while the rest stay grey. Dot centres and radius are derived from the view's size in onMeasure.
 */
package com.ixvinor.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 密码四个点
 */
public class PassBoard extends View {
    Paint pointFillPaint = new Paint();
    Paint pointStrokePaint = new Paint();
    int point1X;
    int point2X;
    int point3X;
    int point4X;
    int pointY;
    int pointR;
    /**
     * Number of dots drawn white, counted from the left; 0 leaves all of them grey and any value
     * of 4 or more fills all four.
     */
    int checkPoint = 0;
    int mWidth;
    int mHeight;

    public PassBoard(Context context) {
        super(context);
        init();
    }

    public void setPoint(int index) {
        checkPoint = index;
        postInvalidate();
    }

    public void reset() {
        checkPoint = 0;
        postInvalidate();
    }

    private void init() {
        pointFillPaint.setColor(Color.WHITE);
        pointStrokePaint.setColor(Color.argb(255, 96, 96, 96));
    }

    private void measureView() {
        // Splits the width into four equal cells and centres a dot in each; at width 1080 the cell
        // is 270, the centres fall at 135, 405, 675 and 945, and the radius is 30 because it
        // scales as 30 per 1080 pixels of width.
        float squareW = mWidth / 4f;
        point1X = (int) (squareW / 2f);
        point2X = (int) (squareW / 2f + squareW);
        point3X = (int) (squareW / 2f + squareW * 2);
        point4X = (int) (squareW / 2f + squareW * 3);
        pointY = mHeight / 2;
        pointR = (int) (mWidth / 1080f * 30);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mWidth != width || mHeight != height) {//改变才重新加载尺寸信息
            mWidth = width;
            mHeight = height;
            measureView();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot k, counting from 1, turns white once checkPoint reaches k; the grey paint keeps the
        // default fill style, so unreached dots are solid grey discs.
        canvas.drawCircle(point1X, pointY, pointR, (checkPoint > 0) ? pointFillPaint : pointStrokePaint);
        canvas.drawCircle(point2X, pointY, pointR, (checkPoint > 1) ? pointFillPaint : pointStrokePaint);
        canvas.drawCircle(point3X, pointY, pointR, (checkPoint > 2) ? pointFillPaint : pointStrokePaint);
        canvas.drawCircle(point4X, pointY, pointR, (checkPoint > 3) ? pointFillPaint : pointStrokePaint);
    }
}
