/*
 * Shows a searchable list of movies for a given type, id array and data string, fetched page by
 * page. init builds the search bar and ListView with a main adapter and a search adapter. The
 * constructor stores the query arguments, turns on the loading state and calls loadData at once. A
 * successful response is parsed and trimmed on a FitDataThread, which reports back through handler
 * on the main looper with arg1 set to FITDATA_SUCCESS or FITDATA_FAILED. The handler updates the
 * adapter, advances the page, shows a no-movies dialog when the first page is empty and clears the
 * loading state.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.CategoryListAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetMoviesResultGson;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NetworkHelper;
import com.ixvinor.view.SearchBar2;

import java.util.ArrayList;

public class CategoryListLayout extends AbsLayout {
    private static final String TAG=CategoryListLayout.class.getSimpleName();
    ListView listView;
    CategoryListAdapter adapter;
    CategoryListAdapter searchAdapter;
    /**
     * 1-based page for the next request; handler advances it only when a page contains movies.
     */
    int pageIndex = 1;
    /**
     * Number of movies requested per page.
     */
    int pageCount = 30;
    String data = "";
    Dialog dialog;
    DialogUtil du = new DialogUtil(sif.context);
    SearchBar2 searchBar;
    /**
     * type, id and data are passed unchanged to every GetMovies request.
     */
    int type;
    String[] id;
    /**
     * Codes carried in Message.arg1 from FitDataThread to handler.
     */
    private final static int FITDATA_SUCCESS = 0;
    private final static int FITDATA_FAILED = 1;
    /**
     * Bound to the main looper so that adapter and dialog updates driven by FitDataThread's
     * results run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the movie list on success and an error text on failure.
            switch (msg.arg1) {
                case FITDATA_SUCCESS:
                    ArrayList<MovieObject> movies = (ArrayList<MovieObject>)msg.obj;
                    // A non-empty page goes to the adapter. An empty page marks the end, and the
                    // user is told there are no movies only when it is the first page.
                    if (movies.size() > 0) {
                        if (CategoryListLayout.this.adapter != null) {
                            CategoryListLayout.this.adapter.setData(movies);
                            CategoryListLayout.this.adapter.setIsLoading(false);
                        }
                        pageIndex++;
                    } else {
                        if (CategoryListLayout.this.adapter != null) {
                            CategoryListLayout.this.adapter.setIsEnd(true);
                        }
                        if (pageIndex == 1) {
                            // Any dialog already showing is dismissed before a new one takes its
                            // place.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Casts the layout's context to Activity and skips the dialog once
                            // that Activity is finishing.
                            if (!((Activity) getContext()).isFinishing()) {
                                // Recreates du if it is null before it is used to build the
                                // dialog.
                                if(du==null){
                                    du=new DialogUtil(getContext());
                                }
                                dialog = du.showDialog(getContext().getString(R.string.system), sif.getResString(R.string.main_no_movies), getContext().getString(R.string.ok), new DialogUtil.DialogProxy() {
                                    @Override
                                    public void onDialogOkClick() {

                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                    break;
                case FITDATA_FAILED:
                    String errMsg=(String)msg.obj;
                    alert(errMsg);
                    break;
            }
            // Runs for both codes, so every FitDataThread message ends the loading state.
            setIsLoading(false);
        }
    };

    /**
     * Expects init to have created adapter and searchBar by the time super(context) returns; the
     * first load starts before the search watcher is attached.
     */
    public CategoryListLayout(Context context, int type, String[] id, String data) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        this.type = type;
        this.id = id;
        this.data = data;
        adapter.setParent(this);
        setIsLoading(true);
        loadData(context);
        searchBar.addTextChangeListener(searchWatcher);
    }

    /**
     * Reads from whichever adapter is on the list, so during a search the positions follow the
     * filtered results.
     */
    public MovieObject getItem(int position) {
        CategoryListAdapter _adapter = (CategoryListAdapter) listView.getAdapter();
        if (_adapter == null) {
            return null;
        }
        return _adapter.getItem(position);
    }

    public void loadData(Context context) {
        // Only the success path hands work to a thread; a failure is handled directly in the
        // callback.
        ApiUtil au = new ApiUtil(sif.context);
        au.GetMovies(pageIndex, pageCount, type, id, data, new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                // Parsing and trimming run on a separate thread, and the results come back through
                // handler.
                FitDataThread fitDataThread=new FitDataThread(response);
                fitDataThread.start();
            }

            @Override
            public void PostFailed(Exception exception) {
                setIsLoading(false);
                NetworkHelper.showNetworkErrDialog(getContext());
            }
        });
    }

    @Override
    protected void init(Context context) {
        this.setBackgroundResource(R.drawable.android_bg01);
        searchBar=new SearchBar2(sif);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)((sif.width*108d)/1080d));
        searchBar.setLayoutParams(lp);
        this.addView(searchBar);

        listView = new ListView(context);
        RelativeLayout.LayoutParams lv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lv_params.setMargins(0,(int)((sif.width*120d)/1080d),0,(int)((sif.width*160d)/1080d));
        listView.setLayoutParams(lv_params);
        this.addView(listView);
        listView.setDividerHeight(0);
        adapter = new CategoryListAdapter(sif);
        searchAdapter = new CategoryListAdapter(sif);
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        if (listView == null) {
            return;
        }
        listView.setOnItemClickListener(onItemClickListener);
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (adapter == null) {
                return;
            }
            if(s==null||"".equals(s.toString())){
                listView.setAdapter(adapter);
            }else {
                ArrayList<MovieObject> _searchList = adapter.searchData(s.toString());
                searchAdapter.clearData();
                searchAdapter.setData(_searchList);
                listView.setAdapter(searchAdapter);
            }
        }
    };


    /**
     * Parses one server response, shortens the text fields and posts one message to handler in
     * each outcome, including when an exception is thrown.
     */
    class FitDataThread extends Thread {
        String response="";
        public FitDataThread(String response){
            this.response=response;
        }
        @Override
        public void run() {
            super.run();
            try {
                ResultObject resultObject = new ResultObject(response);
                // Code 1 with a JSON body is success; a missing body or any other code becomes a
                // FITDATA_FAILED message whose text is shown by alert.
                if (resultObject.getResult() == 1) {
                    if (resultObject.getJSONObject() != null) {
                        GetMoviesResultGson getMoviesResultGson = new ApiUtil(sif.context).GetMoviesResult(resultObject.getJSONObject());

                        TextPaint tpTitle=new TextPaint();
                        tpTitle.setTextSize((int)((sif.real_height*50d)/1920d));
                        tpTitle.setFakeBoldText(true);
                        TextPaint tpDesc=new TextPaint();
                        tpDesc.setTextSize((int)((sif.real_height*40d)/1920d));
                        tpDesc.setFakeBoldText(true);
                        for (int i = 0; i < getMoviesResultGson.Movies.size(); i++) {
                            // Names over 20 characters are cut to 20 with no ellipsis.
                            // Descriptions over 45 are cut to 45 plus "...", so a 60-character
                            // description becomes 48 characters.
                            if (getMoviesResultGson.Movies.get(i).Name.length() > 20) {
                                getMoviesResultGson.Movies.get(i).Name = getMoviesResultGson.Movies.get(i).Name.substring(0, 20);
                            }
                            if (getMoviesResultGson.Movies.get(i).Description.length() > 45) {
                                getMoviesResultGson.Movies.get(i).Description = getMoviesResultGson.Movies.get(i).Description.substring(0, 45) + "...";
                            }
                        }

                        Message message = new Message();
                        message.arg1 = FITDATA_SUCCESS;
                        message.obj = getMoviesResultGson.Movies;
                        handler.sendMessage(message);
                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                        Message message = new Message();
                        message.arg1 = FITDATA_FAILED;
                        message.obj="GetActor getJSONObject = null";
                        handler.sendMessage(message);
                        Log.d(TAG, "GetActor getJSONObject = null");

                    }
                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                    Message message = new Message();
                    message.arg1 = FITDATA_FAILED;
                    // The user-facing text is the connection-error string followed by "Code:" and
                    // the server message.
                    message.obj = sif.getResString(R.string.system_connect_server_error) + "Code:" + resultObject.getMessage();
                    handler.sendMessage(message);
                }
            }  catch (Exception e) {
                Message message = new Message();
                message.arg1 = FITDATA_FAILED;
                message.obj=e.toString();
                handler.sendMessage(message);
            }
        }
    }
}
