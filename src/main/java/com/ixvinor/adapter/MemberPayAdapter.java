/*
 * Feeds an AbsListView with pay-record rows (time, name, point), appending each page passed to
 * setData. While rows are drawn, it asks the MemberLayout given to setParent for the next page
 * once the drawn position nears the end. Paging rests on two flags. isLoading is raised here when
 * a page is requested and stays raised until the caller passes false to setIsLoading, so no second
 * request goes out meanwhile. isEnd, set through setIsEnd, stops requests until clearData resets
 * both flags.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.layout.MemberLayout;
import com.ixvinor.secvrice.gson.GetPayListResultObject;
import com.ixvinor.view.MemberPayCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MemberPayAdapter extends BaseAdapter{

    ScreenInfoUtil screenInfo;
    ArrayList<GetPayListResultObject.Data> datas = new ArrayList<>();
    MemberLayout layout;
    boolean isLoading = false;
    boolean isEnd = false;

    public MemberPayAdapter(Context context)
    {
        screenInfo = new ScreenInfoUtil(context);
    }

    public void setParent(MemberLayout layout)
    {
        this.layout = layout;
    }

    public void clearData()
    {
        if(datas == null)
            return;

        datas.clear();
        isLoading = false;
        isEnd = false;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<GetPayListResultObject.Data> data)
    {
        if(datas == null)
            datas = new ArrayList<>();

        // Appends rather than replaces, so each page lands after the rows already held; call
        // clearData first to start the list over.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetPayListResultObject.Data getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // The page check runs before the row is bound, so binding a row near the end sends the
        // request while the list is still scrolling.
        if(checkLoading(i))
        {
            isLoading = true;

            if(layout != null)
            {
                layout.getMemberPayList();
            }
        }

        MemberPayCell cell;
        if(view == null)
        {
            cell = new MemberPayCell(screenInfo);
            // Row height is scaled from a 1920-tall design: with real_height 1080, 200 * 1080 /
            // 1920 = 112.5, truncated to 112 pixels; only new cells get these params, and reused
            // ones keep theirs.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(200.0 *  screenInfo.real_height / 1920.0)));
        }
        else
            cell = (MemberPayCell) view;

        GetPayListResultObject.Data ld = getItem(i);

        cell.setTime(ld.CreateTime);
        cell.setName(ld.Name);
        cell.setPoint(ld.Point);
        return cell;
    }

    public void setIsEnd(boolean isEnd)
    {
        this.isEnd = isEnd;
    }

    // Request the next page once the list is within 7 rows of its end.
    public boolean checkLoading(int i)
    {
        if(isEnd)
            return false;

        if(isLoading)
            return false;

        // With 20 rows, position 13 gives 13 + 7 = 20 >= 20 and returns true, while position 12
        // gives 19 and returns false; an empty list returns true for position 0.
        if(i + 7 >= datas.size())
            return true;

        return false;
    }

    public void setIsLoading(boolean isLoading)
    {
        this.isLoading = isLoading;
    }
}
