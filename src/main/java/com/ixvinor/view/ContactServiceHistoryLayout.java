/*
 * A RelativeLayout panel of 1080×1118 design units that shows two bold header texts over a
 * background bitmap, with a ListView below fed by ContactServiceHistoryAdapter. The constructor
 * builds the views, then decodes the background on the AsyncTask thread pool; until that finishes,
 * dispatchDraw draws the headers and children without it. loadData has to be called separately; it
 * fetches the first 20 service records for the current user and hands them to the adapter. release
 * passes the background to ReleaseHelper and clears the field.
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
import com.ixvinor.adapter.ContactServiceHistoryAdapter;
import com.ixvinor.app.MainApplication;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetServiceListResultObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceHistoryLayout extends RelativeLayout implements IRelease {

    private static final String TAG = ContactServiceHistoryLayout.class.getName();

    private Bitmap bgBmp;
    private Rect bgBmpRect = new Rect();
    private ProgressBar progressBar;

    OnRegisterLayoutBtnClickListener onBtnClickListener;

    TextBurgger oftenQuestText;
    TextBurgger questHistoryText;
    ListView listView;
    View.OnClickListener onClickListener;
    ContactServiceHistoryAdapter adapter;

    ArrayList<String> questions;

    private ScreenInfoUtil screenInfo;

    public ContactServiceHistoryLayout(Context context) {
        this(context, null);
    }

    public ContactServiceHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenInfo = new ScreenInfoUtil(context);

        setBackgroundColor(Color.TRANSPARENT);
        // Full width and 1118/1920 of screen height, using height rather than the real_height used
        // for the texts; bgBmpRect uses the same numbers, so the background fills the panel.
        setLayoutParams(new LinearLayout.LayoutParams((int) (screenInfo.width * 1080.0 / 1080.0), (int) (screenInfo.height * 1118.0 / 1920.0)));

        initView();

        BitmapLoader bitmapLoader = new BitmapLoader();
        // The thread pool executor lets the decode run alongside other tasks instead of waiting in
        // the default serial queue.
        bitmapLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void initView() {
        bgBmpRect.set(0, 0, (int) (screenInfo.width * 1080.0 / 1080.0), (int) (screenInfo.height * 1118.0 / 1920.0));

        oftenQuestText = new TextBurgger();
        oftenQuestText.setTextSize((int) (screenInfo.real_height * 60.0 / 1920.0)).setTextColor(Color.WHITE).setTextFakeBold(true);
        oftenQuestText.setText(screenInfo.context.getString(R.string.contactservice_often_question));
        // Centres the header on x = 300 units by taking away half its width; e.g. screen width
        // 1080 and text 240 px wide give x = 180.
        oftenQuestText.setX((int) (screenInfo.width * 300.0 / 1080.0) - (oftenQuestText.getTextWidth() / 2));
        // Centres the header vertically in the top 140-unit band: at real_height 1920 this is 70 −
        // h/2.
        oftenQuestText.setY((int) ((screenInfo.real_height * 140.0 / 1920.0) / 2 - (oftenQuestText.getTextHeight() / 2)));

        questHistoryText = new TextBurgger();
        questHistoryText.setTextSize((int) (screenInfo.real_height * 60.0 / 1920.0)).setTextColor(Color.argb(255, 48, 48, 48)).setTextFakeBold(true);
        questHistoryText.setText(screenInfo.context.getString(R.string.contactservice_question_history));
        // Centred on x = 780 units by its own width; the height is the same for both headers.
        questHistoryText.setX((int) (screenInfo.width * 780.0 / 1080.0) - (questHistoryText.getTextWidth() / 2));
        questHistoryText.setY((int) ((screenInfo.real_height * 140.0 / 1920.0) / 2 - (oftenQuestText.getTextHeight() / 2)));

        // init listview
        listView = new ListView(screenInfo.context);
        // The list is 964 units wide and as tall as its content; the 226-unit top margin puts it
        // below the header band, and CENTER_HORIZONTAL leaves 58 units on each side.
        LayoutParams params = new LayoutParams((int) (screenInfo.width * 964.0 / 1080.0), LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) (screenInfo.real_height * 226.0 / 1920.0), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(params);
        // A divider height of 0 removes the gap between rows.
        listView.setDividerHeight(0);
        addView(listView);

        adapter = new ContactServiceHistoryAdapter(screenInfo.context);
        listView.setAdapter(adapter);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView == null) return;
        // Forwards taps on list rows to the caller's listener.
        listView.setOnItemClickListener(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // bgBmp stays null until BitmapLoader finishes; if drawBitmap throws then, the
            // exception is logged and the headers and children still draw.
            canvas.drawBitmap(bgBmp, null, bgBmpRect, null);
        } catch (Exception e) {
            Log.d(TAG, "dispatchDraw exception:" + e.getMessage());
        }

        if (oftenQuestText != null) { oftenQuestText.drawText(canvas); }
        if (questHistoryText != null) { questHistoryText.drawText(canvas); }

        // super comes last so the ListView paints over the background and the headers.
        super.dispatchDraw(canvas);
    }

    public void setOnBtnClickListener(OnRegisterLayoutBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(bgBmp);
        // With the field cleared, later draws go through the catch path above instead of drawing
        // the released bitmap.
        bgBmp = null;
    }

    class BitmapLoader extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Decodes off the UI thread and stores straight into the field; a decode exception
                // returns false, and then no redraw is asked for.
                bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_13bg);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A cancelled task doesn't redraw.
            if (isCancelled()) return;

            if (result) {
                // onPostExecute runs on the UI thread; the redraw makes the newly decoded
                // background appear.
                postInvalidate();
            }
        }
    }

    /**
     * Callbacks for a login tab tap and for a register submit with phone, account and two password
     * strings; this layout only stores the listener.
     */
    public interface OnRegisterLayoutBtnClickListener {
        void onLoginTabClick();

        void onRegisterClick(String phone, String account, String pass1, String pass2);
    }

    public void loadData() {
        // Nothing is fetched unless a user object is present.
        MemberObject userInfo = MainApplication.getInstance().getUser_2();

        if (userInfo == null) return;

        final ApiUtil apiUtil = new ApiUtil(getContext());
        // Requests page 1 with 20 items, using the member's token and ID.
        apiUtil.GetServiceList(userInfo.getToken(), userInfo.getMemberID(), 1, 20, new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.e(TAG, "login : " + response);
                ResultObject result_obj = new ResultObject(response);

                Log.d(TAG, "GetChannel PostSuccess response : " + response);

                // Only result code 1 with a JSON body reaches the adapter; every other outcome
                // only logs the code and message.
                if (result_obj.getResult() == 1) {
                    if (result_obj.getJSONObject() != null) {

                        GetServiceListResultObject results = apiUtil.GetServiceListResult(result_obj.getJSONObject());
                        ArrayList<GetServiceListResultObject.Data> list = results.data;

                        // A missing data list leaves the adapter's current rows as they are.
                        if (list == null) return;
                        adapter.setData(list);
                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }
                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + result_obj.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + result_obj.getMessage());
                }
            }

            @Override
            public void PostFailed(Exception ex) {
                // Failures are only logged, and the list keeps whatever it already shows.
                Log.e(TAG, "login err: " + ex.toString());
            }
        });
    }

}
