/*
 * Shows a fixed list of ten point options as MoneyCell rows, labelled 100 to 1000 points in steps
 * of 100. Each row gets the icon decoded from a drawable resource on every getView call. onDestroy
 * hands whichever bitmap iconbmp holds at that moment to ReleaseHelper.
 */
package com.ixvinor.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.view.MoneyCell;

import o.screeninfoo.ScreenInfoUtil;

public class MoneyAdapter extends BaseAdapter{

    ScreenInfoUtil screenInfo;
    Bitmap iconbmp;

    public MoneyAdapter(ScreenInfoUtil sutil)
    {
        screenInfo = sutil;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        iconbmp = BitmapFactory.decodeResource(screenInfo.context.getResources(), R.drawable.android_icon09);

        MoneyCell cell;
        if(view == null)
        {
            cell = new MoneyCell(screenInfo);
            // Cells are 964/1080 of the screen width and 188/1920 of the real height; on a 1080 x
            // 1920 screen that is 964 x 188 pixels.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    (int)(screenInfo.width * 964.0 / 1080.0), (int)(screenInfo.real_height * 188.0 / 1920.0)));
        }
        else
            cell = (MoneyCell) view;

        // Position 0 gives 100 and position 9, the last of the ten rows, gives 1000; the title
        // adds the 點 suffix while setPoint gets the bare number.
        int p = (i + 1) * 100;
        cell.setTitle(p + "點");
        cell.setPoint(p + "");
        cell.setIcon(iconbmp);
        return cell;
    }

    public void onDestroy()
    {
        ReleaseHelper.releaseBitmap(iconbmp);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
