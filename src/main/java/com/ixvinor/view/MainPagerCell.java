/*
 * Builds a black RelativeLayout that shows a ViewPager of ads with a dot indicator laid over it.
 * Construction sets up both views and then requests the ads from the server. On success, each
 * returned ad becomes an adapter tab and the indicator gets one dot per ad. Selecting a page moves
 * the highlighted dot. A server result other than 1, or a failed request, shows a dialog instead.
 */
package com.ixvinor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tv1024.R;
import com.ixvinor.adapter.MainAdsAdapter;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetADResultObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MainPagerCell extends RelativeLayout
{
	ScreenInfoUtil screenInfo;
	public String TAG = MainPagerCell.class.getSimpleName();
	MainAdsAdapter adapter;
	Dialog dialog;
	DialogUtil du;
	ViewPager viewPager;
	/**
	 * Guarded against null in the listener, because the listener object exists before init creates
	 * this view.
	 */
	MainPagerNumberCell numberCell;
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
		{
		
		}
		
		@Override
		public void onPageSelected( int position )
		{
			if( numberCell != null )
				numberCell.setFocusNum( position );
		}
		
		@Override
		public void onPageScrollStateChanged( int state )
		{
		
		}
	};
	
	public MainPagerCell( Context context )
	{
		super( context );
		screenInfo = new ScreenInfoUtil( context );
		du = new DialogUtil( context );
		setBackgroundColor( Color.BLACK );
		init( context );
	}
	
	
	private void init( Context context )
	{
		viewPager = new ViewPager( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		viewPager.setLayoutParams( params );
		addView( viewPager );
		viewPager.setId( R.id.main_ads );
		// The adapter needs an Activity, so this view must be built with an Activity context or
		// the cast throws.
		adapter = new MainAdsAdapter( ( Activity ) context );
		viewPager.setAdapter( adapter );
		// The selected page index is passed straight to the indicator, so tab order and dot order
		// must match.
		viewPager.setOnPageChangeListener( pageChangeListener );
		
		numberCell = new MainPagerNumberCell( context );
		// Example: width 1080 and real_height 1920 give a strip 50 px tall with a top margin of
		// 600 - 50 = 550, so its bottom edge sits 600 px down, over the lower part of the pager.
		RelativeLayout.LayoutParams paramsNum = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, ( int ) ( screenInfo.real_height * 50d / 1920d ) );
		paramsNum.setMargins( 0, ( int ) ( screenInfo.width * 600d / 1080d - screenInfo.real_height * 50d / 1920d ), 0, 0 );
		numberCell.setLayoutParams( paramsNum );
		addView( numberCell );
		
		// Runs last so the adapter and indicator exist before the response callback uses them.
		loadData();
	}
	
	
	private void loadData()
	{
		final ApiUtil apiUtil = new ApiUtil( getContext() );
		apiUtil.GetAD( new PostFormProxy()
		{
			@Override
			public void PostSuccess( String result )
			{
				final ResultObject resultObject = new ResultObject( result );
				Log.d( TAG, "GetAD response : " + result );
				// Only a result of 1 is treated as success; any other value takes the error-dialog
				// branch.
				if( resultObject.getResult() == 1 )
				{
					if( resultObject.getJSONObject() != null )
					{
						// Tabs are added in response order, and the dot count is set once
						// afterwards; an empty list leaves no tabs and no dots.
						ArrayList< GetADResultObject > ads = apiUtil.GetADResult( resultObject.getJSONObject() );
						for( GetADResultObject ad : ads )
						{
							adapter.addTab( null, ad, null );
						}
						numberCell.setCount( ads.size() );
					}
					else
					{
						Log.d( TAG, "GetActor getJSONObject = null" );
					}
				}
				else
				{
					Log.d( TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode() );
					Log.d( TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage() );
					// Dismisses any dialog still showing before the field is overwritten, so at
					// most one error dialog stays open.
					if( dialog != null && dialog.isShowing() )
						dialog.dismiss();
					// The text after "Code:" comes from getMessage, not getCode.
					dialog = du.showDialog( screenInfo.getResString( R.string.system ),
											screenInfo.getResString( R.string.system_connect_server_error ) + "Code:" + resultObject.getMessage(),
											screenInfo.getResString( R.string.ok ),
											new DialogUtil.DialogProxy()
											{
												@Override
												public void onDialogOkClick()
												{
												
												}
											} );
				}
			}
			
			@Override
			public void PostFailed( Exception exception )
			{
				// Same single-dialog rule as the error branch, with a cannot-connect message.
				if( dialog != null && dialog.isShowing() )
					dialog.dismiss();
				dialog = du.showDialog( screenInfo.getResString( R.string.system ),
										screenInfo.getResString( R.string.system_canot_connect_server ),
										screenInfo.getResString( R.string.ok ),
										new DialogUtil.DialogProxy()
										{
											@Override
											public void onDialogOkClick()
											{
											
											}
										} );
			}
		} );
	}
}
