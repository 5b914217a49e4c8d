/*
 * Shows a searchable list of channel categories that are loaded in a single request. init builds
 * the search bar and ListView with a main adapter and a search adapter. The constructor then calls
 * loadData, which turns on the loading state, asks GetChannel for the list and hands the parsed
 * id-name pairs to the main adapter. Typing swaps the list between the main adapter and filtered
 * results. onDestroy releases the main adapter, after which the watcher and the load callback skip
 * it.
 */
package com.ixvinor.layout;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.ChannelCategoryAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NetworkHelper;
import com.ixvinor.view.SearchBar2;

import java.util.ArrayList;

public class ChannelCategoryLayout extends AbsLayout {
    /**
     * Uses CategoryLayout's class name, so this layout's log lines share that tag.
     */
    private static final String TAG = CategoryLayout.class.getName();
    ChannelCategoryAdapter adapter;
    Dialog dialog;
    ListView lv;
    SearchBar2 searchBar;
    ChannelCategoryAdapter searchAdapter;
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
            if (s == null || "".equals(s.toString())) {
                lv.setAdapter(adapter);
            } else {
                ArrayList<IdNameObject> _searchList = adapter.searchData(s.toString());
                searchAdapter.clearData();
                searchAdapter.setData(_searchList);
                lv.setAdapter(searchAdapter);
            }
        }
    };

    OnCategoryLayoutListener onCategoryLayoutListener;
    DialogUtil du = new DialogUtil(sif.context);

    /**
     * Relies on init having created searchBar and the adapters by the time super(context) returns.
     * There is no page index, so every loadData call requests the whole list.
     */
    public ChannelCategoryLayout(Context context) {
        super(context);
        loadData(context);
        searchBar.addTextChangeListener(searchWatcher);
    }

    /**
     * Positions refer to whichever adapter the list shows, filtered or full.
     */
    public IdNameObject getItem(int position) {
        ChannelCategoryAdapter _adapter = (ChannelCategoryAdapter) lv.getAdapter();
        if (_adapter == null) {
            return null;
        }
        return _adapter.getItem(position);
    }

    public void loadData(Context context) {
        // Setting the loading state here covers every caller of loadData, and both callbacks clear
        // it.
        setIsLoading(true);
        final ApiUtil au = new ApiUtil(sif.context);
        au.GetChannel(new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.d(TAG, "GetChannel PostSuccess response : " + response);
                ResultObject resultObject = new ResultObject(response);
                // Code 1 is success; any other code goes to alertErr.
                if (resultObject.getResult() == 1) {
                    if (resultObject.getJSONObject() != null) {
                        ArrayList<IdNameObject> channel_category = au.GetChannelResult(resultObject.getJSONObject());
                        // The adapter may have been released by onDestroy before the response
                        // arrived; the data is then dropped, but the loading state is still
                        // cleared.
                        if (adapter != null) {
                            adapter.setData(channel_category);
                        }

                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }
                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                    alertErr(resultObject);
                }
                setIsLoading(false);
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
        searchBar = new SearchBar2(sif);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((sif.width * 108d) / 1080d));
        searchBar.setLayoutParams(lp);
        this.addView(searchBar);

        lv = new ListView(context);
        RelativeLayout.LayoutParams lv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins scale with a 1080-pixel design width: on a 1440-pixel screen the top margin is
        // 138*1440/1080 = 184 px.
        lv_params.setMargins(0, (int) ((sif.width * 138d) / 1080d), 0, (int) ((sif.width * 160d) / 1080d));
        lv.setLayoutParams(lv_params);
        this.addView(lv);
        lv.setVerticalScrollBarEnabled(false);
        adapter = new ChannelCategoryAdapter(sif.context);
        searchAdapter = new ChannelCategoryAdapter(sif.context);
        lv.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        if (lv == null) {
            return;
        }
        lv.setOnItemClickListener(onItemClickListener);
    }

    public void setOnCategoryLayoutListener(OnCategoryLayoutListener onCategoryLayoutListener) {
        this.onCategoryLayoutListener = onCategoryLayoutListener;
    }

    public interface OnCategoryLayoutListener {
        void onFinish();
    }

    /**
     * Releases and nulls the main adapter; the null checks in the watcher and the load callback
     * depend on this.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }
}
