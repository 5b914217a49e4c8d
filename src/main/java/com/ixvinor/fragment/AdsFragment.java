/*
 * Shows one ad image and opens MovieActivity for the ad's movie when it is clicked. onAttach
 * creates the ScreenInfoUtil that onCreateView needs for its context, so the fragment must be
 * attached before its view is built. When data is null the view is empty; otherwise ImageLoader
 * loads data.img into an AdsLayout that is reused across view creations.
 */
package com.ixvinor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinor.activity.MovieActivity;
import com.ixvinor.layout.AdsLayout;
import com.ixvinor.secvrice.gson.GetADResultObject;
import com.ixvinor.utils.ImageLoader;

import o.screeninfoo.ScreenInfoUtil;

@SuppressLint("ValidFragment")
public class AdsFragment extends Fragment {

    GetADResultObject data;
    ScreenInfoUtil screenInfo;
    private String TAG = AdsFragment.class.getSimpleName();
    AdsLayout adsLayout;

    public void setData(GetADResultObject data) {
        this.data = data;
    }

    /**
     * Takes the ad directly. The no-argument constructor leaves data null, so setData must be
     * called before onCreateView or the view stays blank.
     */
    public AdsFragment(GetADResultObject data) {
        this.data = data;
    }

    public AdsFragment() {

    }

    public static AdsFragment getInstance(GetADResultObject adObject){
        return new AdsFragment(adObject);
    }


    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        screenInfo = new ScreenInfoUtil(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (data == null) {
            return new View(screenInfo.context);
        }

        // Built once and kept, so a recreated view returns the same layout; the click listener is
        // set again on each call.
        if (adsLayout == null) {
            adsLayout = new AdsLayout(screenInfo.context);
        }
        adsLayout.setOnAdsLayoutClickListener(onAdsLayoutClickListener);
        ImageLoader il = ImageLoader.getInstance(screenInfo.context);
        il.addTask(data.img, adsLayout);

        return adsLayout;
    }

    AdsLayout.OnAdsLayoutClickListener onAdsLayoutClickListener = new AdsLayout.OnAdsLayoutClickListener() {
        @Override
        public void onBtnClick(int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MovieActivity.class);
            intent.putExtra("Id", data.MovieID);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    };

}
