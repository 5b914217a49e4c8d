/*
 * Shows a three-part bottom bar whose icons and labels are painted by BottomButton objects while
 * three transparent Buttons, one third of sif.width each, catch the touches. The constructor lays
 * out the Buttons, then an AsyncTask on the thread pool decodes the normal bitmaps and reads the
 * label strings, and setData hands them to the BottomButtons once it completes without error. Each
 * touch swaps the pressed or normal bitmap for that slot and invalidates the bar; lifting the
 * finger also calls the matching OnBottomClickListener method. dispatchDraw paints each
 * BottomButton translated to its third before drawing the Buttons above it.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.iml.IRelease;
import com.ixvinor.view.BottomButton;

import o.screeninfoo.ScreenInfoUtil;

public class BottomLayout extends RelativeLayout implements IRelease {

    /**
     * Each method is called whenever ACTION_UP reaches its button, even if the finger has slid off
     * it, so a listener must be set before the first tap ends.
     */
    public interface OnBottomClickListener{
        public void onBottomLeftClick();
        public void onBottomCenterClick();
        public void onBottomRightClick();
    }
    OnBottomClickListener onBottomClickListener;
    public void setOnBottomClickListener(OnBottomClickListener listener){
        onBottomClickListener = listener;
    }

    Button leftBtn;
    Button centerBtn;
    Button rightBtn;
    BottomButton leftBtnView;
    BottomButton centerBtnView;
    BottomButton rightBtnView;

    int leftX;
    int centerX;
    int rightX;
    ScreenInfoUtil sif;

    public BottomLayout(Context context) {
        super(context);
        sif = new ScreenInfoUtil(context);
        init(context);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets loading run alongside other AsyncTasks
        // instead of queuing behind them on the serial default executor.
        new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shared by all three Buttons; the view identity picks the slot. Pressed art is decoded from
     * resources on every down, and normal art on every up or cancel.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev)
        {
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if(v.equals(leftBtn)){
                        leftBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button_home_press);
                        leftBtnView.setBitmap(leftBmp);
                    }
                    else if(v.equals(centerBtn)){
                        centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_channel_press);
                        centerBtnView.setBitmap(centerBmp);
                    }
                    else if(v.equals(rightBtn)){
                        rightBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_favorite_press);
                        rightBtnView.setBitmap(rightBmp);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(v.equals(leftBtn)){
                        leftBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button_home);
                        leftBtnView.setBitmap(leftBmp);
                        onBottomClickListener.onBottomLeftClick();
                    }
                    else if(v.equals(centerBtn)){
                        centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_channel);
                        centerBtnView.setBitmap(centerBmp);
                        onBottomClickListener.onBottomCenterClick();
                    }
                    else if(v.equals(rightBtn)){
                        rightBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_favorite);
                        rightBtnView.setBitmap(rightBmp);
                        onBottomClickListener.onBottomRightClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if(v.equals(leftBtn)){
                        leftBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button_home);
                        leftBtnView.setBitmap(leftBmp);
                    }
                    else if(v.equals(centerBtn)){
                        centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_channel);
                        centerBtnView.setBitmap(centerBmp);
                    }
                    else if(v.equals(rightBtn)){
                        rightBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_favorite);
                        rightBtnView.setBitmap(rightBmp);
                    }
                    break;
            }
            // The BottomButtons are drawn by this layout rather than being child views, so the
            // layout itself must be redrawn for a new bitmap to show.
            BottomLayout.this.postInvalidate();
            // Returning true consumes every event, so the Buttons' own click handling never runs
            // and taps are recognised only here.
            return true;
        }
    };

    private void init(Context context) {
        leftBtnView = new BottomButton(this.sif);
        centerBtnView = new BottomButton(this.sif);
        rightBtnView = new BottomButton(this.sif);

        leftX = 0;
        // On a 1080 px wide screen these are 0, 360 and 720, matching the left margins of the
        // three Buttons so each drawn slot lines up with its touch area.
        centerX = (int)(sif.width * 360f / 1080f);
        rightX = (int)(sif.width*720f/1080f);

        leftBtn = new Button(context);
        // Each Button is 360/1080 of the width wide and 164/1080 of the width tall, so the bar
        // keeps its aspect ratio; e.g. 240 by 109 px at 720 px wide.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(sif.width*360f/1080f), (int)(sif.width*164f/1080f));
        leftBtn.setLayoutParams(lp);
        this.addView(leftBtn);
        leftBtn.setBackgroundColor(Color.TRANSPARENT);
        leftBtn.setOnTouchListener(onTouchListener);

        centerBtn = new Button(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(sif.width*360f/1080f), (int)(sif.width*164f/1080f));
        lp1.setMargins((int)(sif.width*360f/1080f), 0, 0, 0);
        centerBtn.setLayoutParams(lp1);
        this.addView(centerBtn);
        centerBtn.setBackgroundColor(Color.TRANSPARENT);
        centerBtn.setOnTouchListener(onTouchListener);

        rightBtn = new Button(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(sif.width*360f/1080f), (int)(sif.width*164f/1080f));
        lp2.setMargins((int)(sif.width*720f/1080f), 0, 0, 0);
        rightBtn.setLayoutParams(lp2);
        this.addView(rightBtn);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);
        rightBtn.setOnTouchListener(onTouchListener);
    }

    Bitmap leftBmp, centerBmp, rightBmp;
    String texthome, textchannel,textfavorite;

    /**
     * Runs on the UI thread from onPostExecute; until then nothing in this class has given the
     * BottomButtons any text or bitmap.
     */
    public void setData(){
        leftBtnView.setText(texthome);
        leftBtnView.setBitmap(leftBmp);
        centerBtnView.setText(textchannel);
        centerBtnView.setBitmap(centerBmp);
        rightBtnView.setText(textfavorite);
        rightBtnView.setBitmap(rightBmp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each BottomButton is drawn under its own save and restore so one slot's translation does
        // not shift the next, and drawing errors are swallowed so the other slots and the child
        // Buttons still draw.
        if(leftBtnView!=null){
            try {
                canvas.save();
                canvas.translate(leftX, 0);

                leftBtnView.draw(canvas);
            } catch (Exception e) {
            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {
                }
            }
        }

        if(centerBtnView!=null){
            try {
                canvas.save();
                canvas.translate(centerX, 0);

                centerBtnView.draw(canvas);
            } catch (Exception e) {
            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {
                }
            }
        }

        if(rightBtnView!=null){
            try {
                canvas.save();
                canvas.translate(rightX, 0);

                rightBtnView.draw(canvas);
            } catch (Exception e) {
            } finally {
                try {
                    canvas.restore();
                } catch (Exception e) {
                }
            }
        }
        // Children are drawn last; they are transparent, so the painted slots stay visible.
        super.dispatchDraw(canvas);
    }

    /**
     * Returns false if any resource or string lookup throws, in which case setData is skipped and
     * the bar keeps whatever it had; onPostExecute also does nothing once the task is cancelled.
     */
    class BitmapLoader extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            super.onPostExecute(aBoolean);

            if(isCancelled()) return;

            if(aBoolean)
            {
                setData();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            try{
                leftBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_button_home);
                centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_channel);
                rightBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_favorite);

                texthome = sif.context.getString(R.string.bottombtn_home);
                textchannel = sif.context.getString(R.string.bottombtn_channel);
                textfavorite = sif.context.getString(R.string.bottombtn_favorite);
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
    }

    @Override
    public void release()
    {

    }
}
