/*
 * Builds one search row: a gray strip with a search icon at the left, a transparent button over
 * the icon area that darkens while pressed, and a text field to its right. The icon is decoded on
 * the AsyncTask thread pool and the row redraws when it arrives; until then dispatchDraw skips it.
 * All geometry is scaled from a 1080-wide reference using screen width, including the vertical
 * offsets, which centre items in a band 186 units tall.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.object.BitmapAntiPaint;

import o.screeninfoo.ScreenInfoUtil;

public class SearchBar extends RelativeLayout{
    Rect searchRect;
    EditText searchEdit;
    Button searchBtn;
    Bitmap searchBmp;
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    ScreenInfoUtil sif;
    /**
     * Assigns searchBmp from a worker thread; dispatchDraw copes with the field being null until
     * then.
     */
    class BitmapLoader extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                searchBmp = BitmapFactory.decodeResource(
                        SearchBar.this.getResources(), R.drawable.android_icon01);
                return true;
            }catch (Exception e){
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A cancelled task never triggers a redraw, and a failed decode leaves the field null,
            // so no icon is drawn.
            if(isCancelled())
                return;
            if(aBoolean){
                SearchBar.this.postInvalidate();
            }
        }
    }
    public  SearchBar(ScreenInfoUtil sif){
        super(sif.context);
        this.sif = sif;
        init(sif.context);
        BitmapLoader bitmapLoader = new BitmapLoader();
        bitmapLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void init(Context c){
        searchRect = new Rect();
        // On a 1080-wide screen this is (56, 38, 186, 148): 130 wide and 110 tall, centred on 93,
        // which is half of the 186 band.
        searchRect.set((int)(sif.width*56/1080),
                (int)((sif.width*186/1080/2)-(sif.width*110/1080/2)),
                (int)(sif.width*56/1080+sif.width*130/1080),
                (int)((sif.width*186/1080/2)+(sif.width*110/1080/2)));
        searchBtn = new Button(c){
            boolean isPress = false;
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // This only tracks the pressed look; returning the superclass result keeps normal
                // click handling, and CANCEL clears the overlay when the gesture is taken away.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        onPress(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:{
                        onPress(false);
                        break;
                    }
                }
                return super.onTouchEvent(event);
            }

            public void onPress(boolean press){
                isPress = press;
                postInvalidate();
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if(isPress){
                    // Translucent black over the button area shows the pressed state.
                    canvas.drawColor(Color.argb(100,0x00,0x00,0x00));
                }
            }
        };
        // The button spans the first 186/1080 of the width at full height, so it covers the icon
        // and taps on the icon reach the click listener.
        LayoutParams btnParams = new LayoutParams((int)(sif.width*186/1080),
                LayoutParams.MATCH_PARENT);
        searchBtn.setLayoutParams(btnParams);
        searchBtn.setBackgroundColor(Color.TRANSPARENT);
        this.addView(searchBtn);

        searchEdit = new EditText(c);
        searchEdit.setBackgroundColor(Color.argb(255,138,138,138));
        searchEdit.setBackgroundResource(R.drawable.search_bg_input);
        LayoutParams editParams = new LayoutParams((int)(sif.width*820/1080),
                (int)(sif.width*102/1080));
        // Leaves 212/1080 of the width at the left for the icon and button; on a 1080-wide screen
        // the 102-tall field is centred in the 186 band, starting at top 93 - 51 = 42.
        editParams.setMargins((int)(sif.width*212/1080),
                (int)((sif.width*186/1080/2)-(sif.width*102/1080/2)),0,0);
        searchEdit.setLayoutParams(editParams);
        this.addView(searchEdit);

        searchEdit.setTextColor(Color.argb(255, 48, 48, 48));
        TextPaint textPaint = searchEdit.getPaint();
        // Text size follows screen height, for example 35 pixels on a 1920-tall screen.
        int fontSize = (int)(sif.real_height*35/1920);
        textPaint.setTextSize(fontSize);
        textPaint.setFakeBoldText(true);
        // Keeps input to one line so the field stays within its fixed height.
        searchEdit.setSingleLine();
        searchEdit.setMaxLines(1);
    }
    public void setSearchBtnClickListener(View.OnClickListener onClickListener){
        if(searchBtn==null)
            return;
        searchBtn.setOnClickListener(onClickListener);
    }

    public String getText(){
        // There is no null check here, but searchEdit is always assigned in the constructor.
        return searchEdit.getText().toString();
    }

    public void clearText(){
        if(searchEdit==null)
            return;
        searchEdit.getText().clear();
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters: the gray fill goes first, then the icon, then the children, so the
        // button's press overlay and the text field sit above the icon.
        canvas.drawColor(Color.argb(255, 138, 138, 138));
        if(searchBmp!=null&&!searchBmp.isRecycled()){
            canvas.drawBitmap(searchBmp,null,searchRect,bmpPaint);
        }

        super.dispatchDraw(canvas);
    }
}
