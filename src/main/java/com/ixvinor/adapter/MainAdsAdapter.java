/*
 * Pages through ad banners, one AdsFragment for each GetADResultObject added with addTab. Each
 * TabInfo caches the fragment created for it. getItem therefore builds a fragment only on the
 * first request for a position and afterwards returns the same one, pushing that tab's data into
 * it each time.
 */
package com.ixvinor.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;

import com.ixvinor.fragment.AdsFragment;
import com.ixvinor.secvrice.gson.GetADResultObject;

import java.util.ArrayList;
import java.util.List;

import o.screeninfoo.ScreenInfoUtil;

public class MainAdsAdapter extends FragmentPagerAdapter {

    ScreenInfoUtil screenInfo;

    static class TabInfo{
        private Fragment fragment;
        private Bundle args;
        private Class<?> clss;
        private GetADResultObject data;
        TabInfo(Class<?> clss,GetADResultObject data,Bundle args){
            this.clss=clss;
            this.data=data;
            this.args=args;
        }
    }

    private List<TabInfo> mTabs=new ArrayList<>();

    public MainAdsAdapter(Activity activity) {
        super(activity.getFragmentManager());
        screenInfo=new ScreenInfoUtil(activity);
    }

    /**
     * Each call adds one page and notifies the pager at once.
     */
    public void addTab(Class<?> cls,GetADResultObject data,Bundle args){
        TabInfo tabInfo=new TabInfo(cls,data,args);
        mTabs.add(tabInfo);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info=mTabs.get(position);
        Fragment fragment=null;
        GetADResultObject data=info.data;
        if(info.fragment==null){
            fragment=AdsFragment.getInstance(data);
            info.fragment=fragment;
        }
        else{
            fragment=info.fragment;
        }
        // The cast holds because info.fragment is only ever filled from AdsFragment.getInstance
        // above.
        AdsFragment f = (AdsFragment) fragment;

        f.setData(data);

        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }
}
