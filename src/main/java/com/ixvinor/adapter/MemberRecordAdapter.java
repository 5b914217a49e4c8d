/*
 * Shows play records as MemberRecordCell rows, each with a title and a creation time. It holds
 * exactly the list last passed to setData and never asks for more data itself.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.secvrice.gson.GetPlayListResultObject;
import com.ixvinor.view.MemberRecordCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MemberRecordAdapter  extends BaseAdapter{

    ScreenInfoUtil screenInfo;
    ArrayList<GetPlayListResultObject> datas = new ArrayList<>();

    public MemberRecordAdapter(Context context)
    {
        screenInfo = new ScreenInfoUtil(context);
    }

    public void clearData()
    {
        if(datas == null)
            return;

        datas.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<GetPlayListResultObject> data)
    {
        if(datas == null)
            datas = new ArrayList<>();

        // Clearing before adding makes setData a replace: a list of 5 passed after a list of 8
        // leaves 5 rows, not 13.
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetPlayListResultObject getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        MemberRecordCell cell;
        if(view == null)
        {
            cell = new MemberRecordCell(screenInfo);
            // Same 1920-based scaling as the pay rows: 200 * real_height / 1920, so a real_height
            // of 1920 gives 200-pixel rows; the params are set only when a cell is first created.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(200.0 *  screenInfo.real_height / 1920.0)));
        }
        else
            cell = (MemberRecordCell) view;

        GetPlayListResultObject ld = getItem(i);

        cell.setTitle(ld.Name);
        cell.setTime(ld.CreateTime);
        return cell;
    }

}
