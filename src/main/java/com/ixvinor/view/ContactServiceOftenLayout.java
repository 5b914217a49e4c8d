/*
 * Builds a full-width panel, 1118 reference px tall, with a background image, two headings centred
 * in a 140 reference px top band, and a ListView of question types below them. The constructor
 * lays out the headings and the list, requests the type list through ApiUtil, and starts decoding
 * the background on a thread pool. Results arrive through callbacks: server items are appended to
 * the adapter, and the decoded bitmap triggers a redraw. dispatchDraw paints the bitmap and
 * headings before the children, so the list is drawn on top. release frees the bitmap.
 */
package com.ixvinor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.ContactServiceAdapter;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceOftenLayout extends RelativeLayout implements IRelease {
    private static final String TAG = "com.ixvinor.view.ContactServiceOftenLayout";
    private ProgressBar progressBar;
    private ScreenInfoUtil screenInfo;
    private Bitmap bgBmp;
    private Rect bgBmpRect = new Rect();


    OnRegisterLayoutBtnClickListener onBtnClickListener;

    //left
    TextBurgger oftenQuestText;
    //right
    TextBurgger questHistoryText;
    //list
    ContactServiceAdapter adapter;
    ListView listView;
    View.OnClickListener onClickListener;

    ArrayList<String> questions;

    public ContactServiceOftenLayout(Context context) {
        this(context, null);
    }

    public ContactServiceOftenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenInfo = new ScreenInfoUtil(context);

        this.setBackgroundColor(Color.TRANSPARENT);
        // The 1080/1080 factor makes the width the full screen width; the height is 1118 of 1920
        // reference px.
        this.setLayoutParams(new LinearLayout.LayoutParams((int) (1080.00 * screenInfo.width / 1080.00), (int) (1118.00 * screenInfo.real_height / 1920.00)));
        initView();
        // THREAD_POOL_EXECUTOR lets the decode run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    private void initView() {
        // init bg
        bgBmpRect.set(0, 0, (int) (1080.00 * screenInfo.width / 1080.00), (int) (1118.00 * screenInfo.real_height / 1920.00));

        oftenQuestText = new TextBurgger();
        oftenQuestText.setTextSize((int) (60.00 * screenInfo.real_height / 1920.00))
                .setTextColor(Color.argb(0xff, 0x30, 0x30, 0x30)).setTextFakeBold(true);
        oftenQuestText.setText(screenInfo.context.getString(R.string.contactservice_often_question));
        // Subtracting half the text width centres the left heading on x = 300 reference px.
        oftenQuestText.setX((int)(300.00*screenInfo.width/1080.00) - oftenQuestText.getTextWidth()/2);
        // Centres the heading vertically in the 140 reference px band: 70 minus half the text
        // height.
        oftenQuestText.setY((int)((140.00*screenInfo.real_height/1920.00)/2.00 - oftenQuestText.getTextHeight()/2));

        questHistoryText = new TextBurgger();
        questHistoryText.setTextSize((int) (60.00 * screenInfo.real_height / 1920.00))
                .setTextColor(Color.WHITE).setTextFakeBold(true);
        questHistoryText.setText(screenInfo.context.getString(R.string.contactservice_question_history));
        questHistoryText.setX((int)(780.00*screenInfo.width/1080.00) - questHistoryText.getTextWidth()/2);
        // Uses the left heading's height; both headings share one text size, so they land on the
        // same row.
        questHistoryText.setY((int)((140.00*screenInfo.real_height/1920.00)/2.00 - oftenQuestText.getTextHeight()/2));



        listView = new ListView(screenInfo.context);
        LayoutParams listViewParams =
                new LayoutParams((int) (964.00 * screenInfo.width / 1080.00),
                        LayoutParams.WRAP_CONTENT);
        // The list starts 226 reference px from the top, below the heading band.
        listViewParams.setMargins(0, (int)(226.00*screenInfo.real_height/1920.00), 0, 0);
        listViewParams.addRule(CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        listView.setDividerHeight(0);
        this.addView(listView);

        adapter = new ContactServiceAdapter(screenInfo.context);
        listView.setAdapter(adapter);

        // Runs during construction, so the network request is issued as soon as the layout is
        // created.
        loadData();


    }

    private void loadData(){
        // Final so the anonymous callback can use it to parse the response.
        final ApiUtil apiUtil = new ApiUtil(this.getContext());
        apiUtil.GetServiceType(new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.e(TAG, "login : " + response);
                ResultObject resultObject = new ResultObject(response);
                Log.d(TAG, "GetChannel PostSuccess response : "+ response);
                // Items are added only when the result code is 1 and a JSON object is present;
                // every other outcome is just logged and the list stays as it was.
                if(resultObject.getResult() == 1){
                    if(resultObject.getJSONObject() != null){
                        ArrayList<IdNameObject> questions = apiUtil.GetSeriesResult(resultObject.getJSONObject());
                        for(IdNameObject t:questions){
                            // Items are appended, so the adapter holds whatever it already had
                            // plus this response.
                            adapter.addQuestion(t);
                        }
                        // Needed so the ListView re-reads the adapter after the bulk add.
                        adapter.notifyDataSetChanged();
                    }else{
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }

                }else{
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "+ resultObject.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "+ resultObject.getMessage());
                }

            }

            @Override
            public void PostFailed(Exception e) {
                Log.e(TAG, "login err: " + e.toString());

            }
        });
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Guards against a call before initView has created the list.
        if(listView == null){
            return;
        }
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Delegates to the adapter, so the position must be one the adapter holds, such as the one
     * passed to an item click.
     */
    public IdNameObject getItem(int position){
        return adapter.getItem(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Until the decode finishes, or after release, bgBmp is null and the draw throws; the
        // catch logs it so the headings and list are still drawn.
        try {
            canvas.drawBitmap(bgBmp, null, bgBmpRect, null);
        } catch (Exception e) {
            Log.d(TAG, "dispatchDraw exception:" + e.getMessage());
        }
        if(oftenQuestText != null){
            oftenQuestText.drawText(canvas);
        }
        if(questHistoryText != null){
            questHistoryText.drawText(canvas);
        }

        // Children are drawn last so the ListView sits over the background and headings.
        super.dispatchDraw(canvas);
    }

    public void setOnBtnClickListener(OnRegisterLayoutBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void release() {
        // The field is cleared after freeing so later draws hit the null path instead of using the
        // freed bitmap.
        ReleaseHelper.releaseBitmap(bgBmp);
        bgBmp = null;
    }

    /**
     * Decodes the background off the UI thread and asks for a redraw once it is ready.
     */
    class BitmapLoader extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The result is written straight to the field that dispatchDraw reads.
                bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_12bg);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // A cancelled task skips the redraw.
            if (isCancelled()) return;
            if (success) {
                // postInvalidate schedules a new draw pass, in which dispatchDraw picks up the
                // decoded bitmap.
                ContactServiceOftenLayout.this.postInvalidate();
            }
        }
    }

    public interface OnRegisterLayoutBtnClickListener {

        void onLoginTabClick();

        void onRegisterClick(String username, String password, String cp, String btn_key);
    }
}
