/*
 * Shows a searchable list of movie categories as a search bar above a ListView, both sized from
 * the screen width. The constructor fetches one page of categories through ApiUtil.GetClass2 and
 * fills the main adapter. Typing in the search bar moves the list to a second adapter that holds
 * matches filtered from the main one, and clearing the text moves it back. onDestroy releases the
 * main adapter, after which the search and load callbacks skip it.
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
import com.ixvinor.adapter.MovieCategoryAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetClass2ResultObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.view.SearchBar2;

import java.util.ArrayList;

public class MovieCategoryLayout extends AbsLayout{
	private static final String TAG = CategoryLayout.class.getName();
	SearchBar2 searchBar;
	ListView lv;
	OnCategoryLayoutListener onCategoryLayoutListener;
	MovieCategoryAdapter adapter,searchAdapter;
 
	/**
	 * pageIndex starts at 1 and is sent with every request, 50 categories per page.
	 */
	private int pageIndex =1,pageCount=50;
	Dialog dialog;
	DialogUtil du = new DialogUtil(sif.context);
	
	public MovieCategoryLayout(Context context) {
		super(context);
		// Relies on init having already created adapter and searchBar, since neither is assigned
		// in this constructor.
		adapter.setParent(this);
		setIsLoading(true);
		loadData(context);
		searchBar.addTextChangeListener(searchWatcher);
	}
	/**
	 * Reads whichever adapter the list holds now, so while a search is active the position indexes
	 * the filtered results, not the full list.
	 */
	public GetClass2ResultObject.Data getItem(int position ){
		MovieCategoryAdapter  adapter = (MovieCategoryAdapter) lv.getAdapter();
		if(adapter==null)
			return null;
		return adapter.getItem(position); 
	}
	TextWatcher searchWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The watcher does nothing after onDestroy, because onDestroy sets adapter to null.
			if(adapter!=null){  
				// Empty text puts the full adapter back rather than running an empty search.
				if(s==null||"".equals(s.toString())){
					lv.setAdapter(adapter); 
				}else{
					ArrayList<GetClass2ResultObject.Data> list = adapter.searchData(s  .toString());
					// The old matches are cleared first so that one search's results do not carry
					// over into the next.
					searchAdapter.clearData(); 
					searchAdapter.setData(list);
					lv.setAdapter(searchAdapter);
				}
				
			}
		}  
	};
	public  void loadData( Context context) { 
		final ApiUtil  apiUtil = new ApiUtil(sif.context);
		apiUtil.GetClass2(pageIndex, pageCount, new PostFormProxy() { 
			
			@Override
			public void PostSuccess(String json) {
				ResultObject  resultObject=new ResultObject(json);  
				Log.d(TAG, "GetChannel PostSuccess response : "+json);
				if(resultObject.getResult()==1){
					if(resultObject.getJSONObject()!=null){ 
						//获取频道结果 
						GetClass2ResultObject classResultObject = apiUtil.GetClass2Result(resultObject.getJSONObject());
						// An empty page marks the adapter as ended and leaves pageIndex as it is.
						if(classResultObject.data.size()<=0){ 
							if(adapter != null){
								adapter.setIsEnd(true);
							}
						}else{
							if(adapter!=null){
								adapter.setData(classResultObject.data); 
								adapter.setIsLoading(false);
							}
							// The page counter advances only after a page that returned data.
							pageIndex++;
						}  
					}else{
						Log.d(TAG, "GetActor getJSONObject = null");
					}
				}else{
					Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "+resultObject.getCode());
					Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "+resultObject.getMessage());
					// A result code other than 1 is shown to the user through alertErr.
					alertErr(resultObject);  
				}
				// Loading is cleared on every success path, including empty or missing data, so
				// the loading state never stays on.
				setIsLoading(false);
			}
			
			@Override
			public void PostFailed(Exception e) {
				setIsLoading(false);
				alert(sif.getResString(R.string.system_canot_connect_server));
			} 
		});
	}
 
	@Override
	protected void init(Context context) {
		setBackgroundResource(R.drawable.android_bg01); 
		searchBar = new SearchBar2(sif); 
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(sif.width*108d/1080d));
		searchBar.setLayoutParams(layoutParams);
		addView(searchBar);
		lv = new ListView(context);
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The top margin of 138/1080 of the width is larger than the bar's 108, which leaves a gap
		// below it. At 720 this gives a top margin of 92 px and a bottom margin of 106 px.
		listLayoutParams.setMargins(0, (int)(sif.width*138d/1080d), 0, (int)(sif.width*160d/1080d));
		lv.setLayoutParams(listLayoutParams);
		addView(lv);
		lv.setVerticalScrollBarEnabled(false); 
		adapter = new MovieCategoryAdapter(sif.context);
		// searchAdapter starts empty and only receives data from the search watcher.
		searchAdapter = new MovieCategoryAdapter(sif.context);
		lv.setAdapter(adapter);
		
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		// The listener is dropped if init has not yet created the list.
		if(lv==null)
			return;
		lv.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * 设置回调类
	 * 
	 * @param onCategoryLayoutListener
	 */
	public void setOnCategoryLayoutListener(
			OnCategoryLayoutListener onCategoryLayoutListener) {
		this.onCategoryLayoutListener = onCategoryLayoutListener;
	}
	public void onDestroy(){
		if(adapter!=null){
			// The adapter is released and then set to null, so later search input and load results
			// skip it.
			adapter.release();
			adapter = null;
		}
	}
	public interface OnCategoryLayoutListener {

		public void onFinish();
	}
	 
}
