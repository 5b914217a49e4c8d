/*
 * One keypad key draws an outlined white circle with its label centred inside, and on a tap it
 * reports the label and the key's index to a PasswordClickListener. Circle geometry and text size
 * come from the view's size in onMeasure, and setNum recentres the label, so a new label or a new
 * size keeps the text centred.
 */
package com.ixvinor.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ixvinor.object.TextBurgger;

/**
 * 密码按键（数字）
 */
public class PasswordButton extends View {
    Paint circlePaint = new Paint();
    TextBurgger numberText = new TextBurgger();
    int circleX;
    int circleY;
    int circleR;
    int mWidth;
    int mHeight;
    /**
     * Position of this key in the keypad, passed back unchanged on every click so the listener can
     * tell keys apart whatever their label.
     */
    int key = 0;
    PasswordClickListener passwordClickListener;

    public void setOnPasswordClickListener(PasswordClickListener passwordClickListener) {
        this.passwordClickListener = passwordClickListener;
    }

    public PasswordButton(Context context) {
        super(context);
        init();
        // Field initializers run before this constructor body, so onClickListener is already
        // non-null when it is registered here.
        setOnClickListener(onClickListener);
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are dropped.
            if (passwordClickListener == null) return;
            passwordClickListener.onClick(numberText.getText(), key);
        }
    };

    private void init() {
        numberText = new TextBurgger();
        numberText.setTextColor(Color.WHITE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(5f);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    public void setNum(String num) {
        if (num == null) num = "";
        numberText.setText(num);
        // Centres the label on the current size; before the first measure mWidth and mHeight are
        // 0, so the position is only right once measureView calls this again.
        numberText.setX(mWidth / 2 - numberText.getTextWidth() / 2);
        numberText.setY(mHeight / 2 - numberText.getTextHeight() / 2);
        postInvalidate();
    }

    public void setKey(int key) {
        this.key = key;
    }

    private void measureView() {
        // Text size scales as 70 per 360 pixels of width, so a key 360 wide gets size 70; the
        // setNum call below then recentres the label with the new text size.
        int textSize = (int) (mWidth / 360f * 70);
        numberText.setTextSize(textSize);
        // The outline's radius is a quarter of the key's width, centred in the view.
        circleR = mWidth / 4;
        circleX = mWidth / 2;
        circleY = mHeight / 2;
        setNum(numberText.getText());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(circleX, circleY, circleR, circlePaint);
        numberText.drawText(canvas);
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

    public interface PasswordClickListener {
        void onClick(String num, int key);
    }
}
