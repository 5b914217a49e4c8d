/*
 * Builds a search row with a solid purple fill, a background bitmap stretched across the top
 * strip, and a borderless single-line text field at the right. The bitmap is decoded on the
 * AsyncTask thread pool and the view redraws once it arrives. Callers follow typing by adding text
 * watchers.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.object.BitmapAntiPaint;

import o.screeninfoo.ScreenInfoUtil;

public class SearchBar2 extends RelativeLayout{
    Rect searchRect;
    EditText searchEdit;
    Bitmap searchBmp;
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    ScreenInfoUtil sif;
    class BitmapLoader extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                searchBmp = BitmapFactory.decodeResource(
                        SearchBar2.this.getResources(), R.drawable.android_searchbar);
                return true;
            }catch (Exception e){
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // No redraw happens after cancellation; a failed decode leaves searchBmp null, and
            // dispatchDraw skips a null bitmap.
            if(isCancelled())
                return;
            if(aBoolean){
                SearchBar2.this.postInvalidate();
            }
        }
    }
    public SearchBar2(ScreenInfoUtil sif){
        super(sif.context);
        this.sif = sif;
        init(sif.context);
        BitmapLoader bitmapLoader = new BitmapLoader();
        bitmapLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void init(Context c){
        searchRect = new Rect();
        // Stretches the image to full width and 108/1080 of the width in height, for example
        // 1080x108 on a 1080-wide screen.
        searchRect.set(0,0,
                (int)(sif.width*1080/1080),
                (int)(sif.width*108/1080));
        searchEdit = new EditText(c);
        // The transparent field lets the bitmap behind it show through.
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams editParams = new LayoutParams((int)(sif.width*820/1080),
                (int)(sif.width*100/1080));
        // On a 1080-wide screen the 100-tall field starts 212 in and 55 - 50 = 5 down, which
        // centres it in a 110 band.
        editParams.setMargins((int)(sif.width*212/1080),
                (int)((sif.width*110/1080/2)-(sif.width*100/1080/2)),0,0);
        searchEdit.setLayoutParams(editParams);
        this.addView(searchEdit);
        searchEdit.setSingleLine();
        searchEdit.setMaxLines(1);
    }

    public void addTextChangeListener(TextWatcher textWatcher){
        // Watchers accumulate, and each one added is called on every edit.
        searchEdit.addTextChangedListener(textWatcher);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The fill is drawn first, so any area the bitmap leaves uncovered, or the whole row
        // before the bitmap loads, shows the solid color; the children are drawn last, above the
        // bitmap.
        canvas.drawColor(Color.argb(255, 80, 73, 151));
        if(searchBmp !=null&&!searchBmp.isRecycled()){
            canvas.drawBitmap(searchBmp,null,searchRect,bmpPaint);
        }

        super.dispatchDraw(canvas);
    }
}
