/*
 * Shows a searchable three-column grid of actor entries that are fetched from the server page by
 * page. init builds a search bar and a GridView with two adapters: the main one holds loaded pages
 * and the second holds search matches. Each attach to a window turns on the loading state and
 * calls loadData. Its callback shortens names, hands the page to the main adapter and advances
 * pageIndex. Typing swaps the grid between the two adapters, and onDestroy releases the main
 * adapter, after which the search and load callbacks return early.
 */
package com.ixvinor.layout;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.CategoryAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetActor2ResultObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NetworkHelper;
import com.ixvinor.view.SearchBar2;

import java.util.ArrayList;
import java.util.Date;

public class CategoryLayout extends AbsLayout {
    private static final String TAG = CategoryLayout.class.getName();
    CategoryAdapter adapter;
    Dialog dialog;
    GridView gv;
    /**
     * 1-based page for the next loadData call; it only advances after a non-empty page, so an
     * empty or failed response leaves it unchanged.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    SearchBar2 searchBar;
    /**
     * Holds only search matches, so the pages loaded into adapter stay intact while a filter is
     * shown.
     */
    CategoryAdapter searchAdapter;
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // onDestroy nulls adapter, so edits made after that do nothing.
            if (adapter == null) {
                return;
            }
            if(s==null||"".equals(s.toString())){
                gv.setAdapter(adapter);
            }else {
                ArrayList<GetActor2ResultObject.Data> _searchList = adapter.searchData(s.toString());
                // Emptied before the new matches are set, so each query starts from an empty
                // result list.
                searchAdapter.clearData();
                searchAdapter.setData(_searchList);
                gv.setAdapter(searchAdapter);
            }
        }
    };

    OnCategoryLayoutListener onCategoryLayoutListener;
    /**
     * Runs during field initialization, so sif must already be set when the superclass constructor
     * returns.
     */
    DialogUtil du = new DialogUtil(sif.context);

    /**
     * Relies on adapter and searchBar being non-null once super(context) returns, because they are
     * only assigned in init.
     */
    public CategoryLayout(Context context) {
        super(context);
        adapter.setParent(this);
        searchBar.addTextChangeListener(searchWatcher);
    }

    /**
     * Looks up the item in whichever adapter the grid currently shows, so during a search the
     * position refers to the filtered list.
     */
    public GetActor2ResultObject.Data getItem(int position) {
        CategoryAdapter _adapter = (CategoryAdapter) gv.getAdapter();
        if (_adapter == null) {
            return null;
        }
        return _adapter.getItem(position);
    }

    public void loadData(Context context) {
        // Final because the callback below also uses it to parse the response.
        final ApiUtil au = new ApiUtil(context);
        au.GetActor2(pageIndex,pageSize, new PostFormProxy() {
            @Override
            public void PostSuccess(String response) {
                Log.d(TAG, "GetActor PostSuccess response : " + response);
                ResultObject resultObject = new ResultObject(response);
                // Result code 1 means success; any other code is shown to the user through
                // alertErr.
                if (resultObject.getResult() == 1) {
                    Log.d(TAG, "GetActor getResult == 1");
                    if (resultObject.getJSONObject() != null) {
                        GetActor2ResultObject actors = au.GetActor2Result(resultObject.getJSONObject());
                        // The layout may have been destroyed while the request was in flight; this
                        // return also skips setIsLoading(false).
                        if (adapter == null) {
                            return;
                        }
                        // Names longer than five characters are cut to five plus an ellipsis, e.g.
                        // "abcdefgh" becomes "abcde...".
                        for (int i = 0; i < actors.data.size(); i++) {
                            if (actors.data.get(i).name.length() > 5) {
                                actors.data.get(i).name = actors.data.get(i).name.substring(0, 5) + "...";
                            }
                        }
                        // An empty page is taken as the end of the list: isEnd is set and
                        // pageIndex stays put.
                        if (actors.data.size() > 0) {
                            adapter.setData(actors.data);
                            adapter.notifyDataSetChanged();
                            adapter.setIsLoading(false);
                            pageIndex++;
                        } else {
                            adapter.setIsEnd(true);
                        }

                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }
                } else {
                    Log.d(TAG, "GetActor PostSuccess Result !=1 code: " + resultObject.getCode());
                    Log.d(TAG, "GetActor PostSuccess Result !=1 Message: " + resultObject.getMessage());
                    alertErr(resultObject);
                }
                setIsLoading(false);
            }

            @Override
            public void PostFailed(Exception exception) {
                // On a transport failure the loading state is cleared and a network error dialog
                // is shown; pageIndex is unchanged.
                setIsLoading(false);
                NetworkHelper.showNetworkErrDialog(getContext());
            }
        });
    }

    @Override
    protected void init(Context context) {
        this.setBackgroundResource(R.drawable.android_bg01);
        searchBar=new SearchBar2(sif);
        // Sizes scale from a 1080-pixel design width: with sif.width 720 the bar is 108*720/1080 =
        // 72 px tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)((sif.width*108d)/1080d));
        searchBar.setLayoutParams(lp);
        this.addView(searchBar);

        gv = new GridView(context);
        RelativeLayout.LayoutParams gv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A top margin of 138 design pixels keeps the grid below the 108-pixel search bar, and the
        // bottom margin reserves 160.
        gv_params.setMargins((int)((sif.width*58d)/1080d),(int)((sif.width*138d)/1080d),(int)((sif.width*58d)/1080d),(int)((sif.width*160d)/1080d));
        gv.setLayoutParams(gv_params);
        this.addView(gv);
        gv.setColumnWidth((int)((sif.width*300d)/1080d));
        gv.setHorizontalSpacing((int)((sif.width*32d)/1080d));
        gv.setVerticalSpacing((int)((sif.width*44d)/1080d));
        gv.setNumColumns(3);
        gv.setGravity(Gravity.CENTER);
        gv.setVerticalScrollBarEnabled(false);
        adapter = new CategoryAdapter(sif);
        searchAdapter = new CategoryAdapter(sif);
        gv.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        if (gv == null) {
            return;
        }
        gv.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        // Every attach to a window starts another loadData call for the current pageIndex.
        super.onAttachedToWindow();
        Date d = new Date(System.currentTimeMillis());
        Log.e(TAG, "show time : " + d.toString());
        setIsLoading(true);
        loadData(getContext());
    }

    public void setOnCategoryLayoutListener(OnCategoryLayoutListener onCategoryLayoutListener) {
        this.onCategoryLayoutListener = onCategoryLayoutListener;
    }

    public interface OnCategoryLayoutListener {
        void onFinish();
    }

    /**
     * Releases the main adapter and nulls it; the search watcher and the load callback check for
     * null and stop afterwards.
     */
    public void onDestroy(){
        if(adapter!=null){
            adapter.release();
            adapter=null;
        }
    }
}
