/*
 * Shows a full-screen list of system bulletins fetched from the server in pages of twenty.
 * Construction turns loading on and requests page 0. The response fills SystemInfoAdapter, marks
 * the end of data on an empty page, or shows an error, and every listed outcome turns loading off
 * again.
 */
package com.ixvinor.layout;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.SystemInfoAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetBulletinListResultObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;

/**
 * 系统消息布局
 */
public class SystemInfoLayout extends AbsLayout {

	private String TAG = SystemInfoLayout.class.getSimpleName();
	ListView listview;
	SystemInfoAdapter adapter;
	Dialog dialog;
	DialogUtil dialogUtil;
	/**
	 * This is the next page to request, and it advances only after a non-empty page arrives.
	 */
	int pageIndex = 0;
	int pageSize = 20;

	public SystemInfoLayout(Context context) {
		super(context);
		dialogUtil = new DialogUtil(context);
		setIsLoading(true);
		loadingData(context);
	}

	@Override
	protected void init(Context context) {
		// 设置背景
		setBackgroundResource(R.drawable.android_bg02);
		listview = new ListView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The bottom margin is scaled from the width, 160/1080, e.g. 106 px at a width of 720.
		params.setMargins(0, 0, 0, (int) (sif.width * 160.0 / 1080.0));
		listview.setLayoutParams(params);
		addView(listview);
		adapter = new SystemInfoAdapter(sif);
		adapter.setParent(this);
		listview.setAdapter(adapter);
	}

	public void loadingData(Context context) {
		ApiUtil au = new ApiUtil(sif.context);
		au.GetBulletinList(pageIndex,
				pageSize, 
				 new PostFormProxy() {
					@Override
					public void PostSuccess(String responseBody) {
						ResultObject resObj = new ResultObject(responseBody);
						// --- 服务端 回来如果null 处理
						Log.d(TAG, "GetChannel PostSuccess response : "
								+ responseBody);
						if (resObj.getResult() == 1) {
							if (resObj.getJSONObject() != null) {
								// 成功

								GetBulletinListResultObject listobj = au.GetBulletinListResult(resObj
										.getJSONObject());
								// An empty Data list marks the adapter as ended and leaves
								// pageIndex unchanged, so a repeat call asks for the same page
								// again.
								if (listobj.Data.size() <= 0) {
									if (adapter != null) {
										adapter.setIsEnd(true);
									}
								} else {

									if (adapter != null) {
										adapter.setData(listobj.Data);
										adapter.setIsLoading(false);
									}
									pageIndex++;
								}
							} else {
								// Result 1 with no JSON payload only logs, leaving the adapter and
								// pageIndex untouched.
								Log.d(TAG, "GetActor getJSONObject = null");
							}
						} else {
							Log.d(TAG, "GetChannel PostSuccess "
									+ "Result !=1 code: " + resObj.getCode());
							Log.d(TAG, "GetChannel PostSuccess "
									+ "Result !=1 Message: "
									+ resObj.getMessage());
							alertErr(resObj);
							// 依错误码 / 显示
						}
						setIsLoading(false);
					}

					@Override
					public void PostFailed(Exception exception) {
						// A network failure shows the cannot-connect message, and pageIndex stays,
						// so a later call retries the same page.
						alert(sif
								.getResString(R.string.system_canot_connect_server));
						setIsLoading(false);
					}

				});
	}
}
