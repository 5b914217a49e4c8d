/*
 * Shows a movie list under a strip of up to five channel tabs. loadTabMenuData fetches the
 * channels, trying server indexes in ServerConstant.serverUrls in turn on failure. It names the
 * tabs and loads the first channel, and a later tab focus change resets paging and loads that
 * channel. loadData requests one page of 20 movies; FitDataThread parses the response off the main
 * thread and posts the result to a main-looper handler. The handler fills the adapter or shows a
 * dialog, then advances pageIndex and clears the loading flags. pageIndex, id, channelResultList
 * and the adapter's isEnd/isLoading flags are shared across these steps.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.legacy.app.FragmentTabHost;

import com.tv1024.R;
import com.ixvinor.activity.MovieActivity;
import com.ixvinor.adapter.MainListAdapter;
import com.ixvinor.constant.ServerConstant;
import com.ixvinor.helper.Logw;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NetworkHelper;
import com.ixvinor.view.MainPagerCell;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MainLayout extends AbsLayout {

    private static final String TAG = MainLayout.class.getName();
    MainListAdapter adapter;
    ListView listView;
    FrameLayout mainFrame;
    LinearLayout mainLinLay;
    FragmentTabHost tabhost;
    MainTabLayout mTabLay;
    LinkedHashMap<String, Class> tabs;
    HorizontalScrollView sv;
    MainPagerCell pagerCell;
    DialogUtil dialogUtil;
    Dialog dialog;
    private static final int FITDATA_SUCCESS = 0;
    private static final int FITDATA_FAILED = 1;

    int maxSize;
    /**
     * The 1-based page number sent with the next GetMovies request. resetData puts it back to 1.
     */
    int pageIndex = 1;

    OnMainLayoutListener onMainLayoutListener;

    @Override
    protected void init(Context context) {
        // maxSize has no field initializer, so this assignment is its only reset. getMaxTextWidth
        // only ever raises it afterwards.
        maxSize = 0;
        mTabLay = new MainTabLayout(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (sif.real_height * 100.0 / 1920.0));
        params1.setMargins(0, 0, 0, 0);
        mTabLay.setLayoutParams(params1);
        this.addView(mTabLay);

        listView = new ListView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, (int) (sif.real_height * 110.0 / 1920.0), 0, (int) (sif.width * 160.0 / 1080.0));
        listView.setLayoutParams(params2);
        listView.setDividerHeight(0);
        this.addView(listView);

        adapter = new MainListAdapter(context);
        // adapter.setParent gives the adapter a reference back to this layout.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        adapter.setParent(this);
    }

    public MainLayout(Context context) {
        super(context);
        dialogUtil = new DialogUtil(context);
        setBackgroundColor(Color.WHITE);
        // Instance field initializers such as onItemClickListener, onTabClick and handler are
        // assigned only after super(context) returns. initEvent therefore attaches them here,
        // after construction has passed that point.
        initEvent();
    }

    /**
     * Measures each tab key at a text size of 40/1920 of real_height and keeps the running maximum
     * in maxSize. Because maxSize is not cleared here, the result never shrinks between calls.
     */
    public int getMaxTextWidth() {
        TextPaint tp = new TextPaint();
        int text_size = (int) (sif.real_height * 40.0 / 1920.0);
        tp.setTextSize(text_size);
        for (String key : tabs.keySet()) {
            int textSize = (int) tp.measureText(key);
            if (textSize > maxSize) {
                Logw.logError(MainLayout.class, "max size : " + textSize);
                maxSize = textSize;
            }
        }
        return maxSize;
    }

    /**
     * Clears the list and paging state so a newly chosen channel starts at page 1 and does not
     * append to the previous channel's movies.
     */
    public void resetData() {
        if (adapter != null) {
            adapter.clearData();
            adapter.isEnd = false;
            adapter.isLoading = false;
        }
        pageIndex = 1;
    }

    AdapterView.OnItemClickListener onItemClickListener
            = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MovieObject obj = adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(getContext(), MovieActivity.class);
            intent.putExtra("Id", obj.MovieID);
            Activity activity = (Activity) getContext();
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    };

    private void initEvent() {
        mTabLay.setOnTabClickListener(onTabClick);
        listView.setOnItemClickListener(onItemClickListener);
    }

    MainTabLayout.OnTabClickListener onTabClick = new MainTabLayout.OnTabClickListener() {

        @Override
        public void onClick(View v) {
        }

        @Override
        public void focusChanged(int index) {
            if (channelResultList != null && channelResultList.size() >= index + 1) {
                resetData();
                loadData(0, channelResultList.get(index).ID);
            }
        }
    };

    /**
     * key selects an entry of ServerConstant.serverUrls. With no connection the method returns
     * without a request or an alert.
     */
    public void loadTabMenuData(final int key) {
        if (!NetworkHelper.checkInternetConnection(sif.context)) {
            return;
        }

        final ApiUtil au = new ApiUtil(sif.context, key);
        au.GetChannel(new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.d(TAG, "GetChannel PostSuccess response : " + response);
                final ResultObject resultObj = new ResultObject(response);
                // On result 1, the first channel names tab one, takes focus and loads page 1. Tabs
                // two to five are named only when that many channels exist, and channels beyond
                // the fifth get no tab.
                if (resultObj.getResult() == 1) {
                    if (resultObj.getJSONObject() != null) {
                        channelResultList = au.GetChannelResult(resultObj.getJSONObject());
                        if (channelResultList.size() > 0) {
                            mTabLay.tv1.setText(channelResultList.get(0).Name);
                            mTabLay.requestTabFocus(0);
                            loadData(0, channelResultList.get(0).ID);
                        }
                        if (channelResultList.size() > 1) {
                            mTabLay.tv2.setText(channelResultList.get(1).Name);
                        }
                        if (channelResultList.size() > 2) {
                            mTabLay.tv3.setText(channelResultList.get(2).Name);
                        }
                        if (channelResultList.size() > 3) {
                            mTabLay.tv4.setText(channelResultList.get(3).Name);
                        }
                        if (channelResultList.size() > 4) {
                            mTabLay.tv5.setText(channelResultList.get(4).Name);
                        }

                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }
                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObj.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObj.getMessage());
                    alertErr(resultObj);
                }
            }

            @Override
            public void PostFailed(Exception e) {
                // Each failure retries with the next server index until the last one, then alerts.
                // With three URLs, keys 0, 1 and 2 are tried and the failure at 2 shows the
                // message.
                if (key >= ServerConstant.serverUrls.length - 1) {
                    alert(sif.getResString(R.string.system_canot_connect_server));
                } else {
                    loadTabMenuData(key + 1);
                }
            }
        });
    }

    /**
     * The channels from the last successful GetChannel call, in tab order, so tab index i maps to
     * element i.
     */
    ArrayList<IdNameObject> channelResultList;
    public String id = "";

    /**
     * Records the channel id and marks loading before requesting page pageIndex with 20 items per
     * page. The response is handed to FitDataThread so parsing stays off the main thread.
     */
    public void loadData(final int key, final String id) {
        this.id = id;
        setIsLoading(true);
        final ApiUtil au = new ApiUtil(sif.context, key);
        au.GetMovies(pageIndex, 20, 1, new String[]{id}, "", new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.d(TAG, "GetChannel PostSuccess response : " + response);
                new FitDataThread(response).start();
            }

            @Override
            public void PostFailed(Exception e) {
                // After the last server fails, the list is marked ended and loading is cleared
                // directly. This path never reaches the handler, so pageIndex does not advance; a
                // retry on a lower key reuses the same page.
                if (key >= ServerConstant.serverUrls.length - 1) {
                    adapter.isEnd = true;
                    adapter.isLoading = false;
                    setIsLoading(false);
                } else {
                    loadData(key + 1, id);
                }
            }
        });
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message type travels in arg1, not what.
            switch (msg.arg1) {
                case FITDATA_SUCCESS:
                    ArrayList<MovieObject> objs = (ArrayList<MovieObject>) msg.obj;
                    // An empty page marks the list ended. When that empty page is page 1, any open
                    // dialog is dismissed and a no-movies dialog is shown, or a toast if the
                    // activity is finishing.
                    if (objs.size() <= 0) {
                        adapter.isEnd = true;
                    }
                    if (pageIndex == 1 && objs.size() < 1) {
                        if ((dialog != null && dialog.isShowing()))
                            dialog.dismiss();
                        if (!((Activity) getContext()).isFinishing()) {
                            if (dialogUtil == null) {
                                dialogUtil = new DialogUtil(getContext());
                            }
                            dialog = dialogUtil.showDialog(
                                    getContext().getString(R.string.system),
                                    sif.getResString(R.string.main_no_movies),
                                    getContext().getString(R.string.ok), new DialogUtil.DialogProxy() {

                                        @Override
                                        public void onDialogOkClick() {

                                        }

                                    });
                            dialog.show();
                        } else {

                            Toast.makeText(getContext(), sif.getResString(R.string.main_no_movies), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-empty page, or an empty page after the first, goes to
                        // adapter.setValue.
                        adapter.setValue(objs);
                    }
                    break;
                case FITDATA_FAILED:
                    // A failed page also marks the list ended, so no further pages load until
                    // resetData.
                    adapter.isEnd = true;
                    String error = (String) msg.obj;
                    if ((dialog != null && dialog.isShowing()))
                        dialog.dismiss();
                    if (!((Activity) getContext()).isFinishing()) {
                        if (dialogUtil == null) {
                            dialogUtil = new DialogUtil(getContext());
                        }
                        dialog = dialogUtil.showDialog(
                                getContext().getString(R.string.system),
                                error,
                                getContext().getString(R.string.ok), new DialogUtil.DialogProxy() {

                                    @Override
                                    public void onDialogOkClick() {

                                    }

                                });
                        dialog.show();
                    } else {

                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // This runs after both outcomes, so pageIndex advances even on failure. For example, a
            // first page of 20 movies leaves pageIndex at 2 for the next request.
            pageIndex++;
            adapter.isLoading = false;
            setIsLoading(false);
        }
    };

    public void setOnMainLayoutListener(OnMainLayoutListener onMainLayoutListener) {
        this.onMainLayoutListener = onMainLayoutListener;

    }

    public interface OnMainLayoutListener {
        public void onFinish();

        public void onLoadDataComplete();
    }

    /**
     * Worker that parses one GetMovies response and reports back only through handler messages. It
     * never touches views directly.
     */
    class FitDataThread extends Thread {

        String response = "";

        public FitDataThread(String response) {
            this.response = response;
        }

        @Override
        public void run() {
            super.run();
            try {
                final ResultObject resultObj = new ResultObject(response);
                if (resultObj.getResult() == 1) {
                    if (resultObj.getJSONObject() != null) {
                        // Parsing uses an ApiUtil built for server index 0, whichever server
                        // answered.
                        ApiUtil au = new ApiUtil(sif.context, 0);
                        final ArrayList<MovieObject> objs = au.GetMoviesResult(
                                resultObj.getJSONObject()).getMovies();
                        TextPaint tp = new TextPaint();
                        int text_size = (int) (sif.real_height * 43.0 / 1920.0);
                        tp.setTextSize(text_size);
                        tp.setFakeBoldText(true);
                        TextPaint tp2 = new TextPaint();
                        int text_size2 = (int) (sif.real_height * 27.0 / 1920.0);
                        tp2.setTextSize(text_size2);
                        tp2.setFakeBoldText(true);
                        for (MovieObject obj : objs) {
                            // Names longer than 20 characters are cut to their first 20; a
                            // 25-character name keeps characters 0 to 19.
                            if (obj.Name.length() > 20) {
                                obj.Name = obj.Name.substring(0, 20);
                            }
                        }
                        Message msg = new Message();
                        msg.arg1 = FITDATA_SUCCESS;
                        msg.obj = objs;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.arg1 = FITDATA_FAILED;
                        msg.obj = "GetActor getJSONObject = null";
                        handler.sendMessage(msg);
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }
                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObj.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObj.getMessage());
                    Message msg = new Message();
                    msg.arg1 = FITDATA_FAILED;
                    // The error text joins the resource message, "Code:" and the server's message,
                    // and is shown as-is by the handler.
                    msg.obj = sif.getResString(R.string.system_connect_server_error) + "Code:" + resultObj.getMessage();
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                // Any exception thrown while parsing becomes a FITDATA_FAILED message carrying
                // e.toString(), so the handler still clears the loading flags.
                Message msg = new Message();
                msg.arg1 = FITDATA_FAILED;
                msg.obj = e.toString();
                handler.sendMessage(msg);
            }
        }
    }
}
