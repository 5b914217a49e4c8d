/*
 * Lists bulletins as SystemInfoCell rows showing title, creation time and content, appending each
 * page from setData. When a drawn row nears the end, it asks the SystemInfoLayout given to
 * setParent to load more. The ScreenInfoUtil is passed in rather than built here, and its context
 * is what loadingData receives. isLoading is raised when a load is requested and stays raised
 * until setIsLoading(false). setIsEnd(true) stops all further requests.
 */
package com.ixvinor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.layout.SystemInfoLayout;
import com.ixvinor.secvrice.gson.GetBulletinListResultObject;
import com.ixvinor.view.SystemInfoCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class SystemInfoAdapter extends BaseAdapter
{
    ScreenInfoUtil screenInfo;
    SystemInfoLayout layout;
    ArrayList<GetBulletinListResultObject.Data> data = new ArrayList<>();
    boolean isLoading = false;
    boolean isEnd = false;

    public SystemInfoAdapter(ScreenInfoUtil sinfo)
    {
        screenInfo = sinfo;
    }

    public void setParent(SystemInfoLayout layout)
    {
        this.layout = layout;
    }

    public void setData(ArrayList<GetBulletinListResultObject.Data> data)
    {
        if(this.data == null)
            this.data = new ArrayList<>();

        // Appends, so rows build up across pages; nothing in this class removes them.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetBulletinListResultObject.Data getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        if(checkLoading(i))
        {
            isLoading = true;

            if(layout != null)
            {
                layout.loadingData(screenInfo.context);
            }
        }

        SystemInfoCell cell;
        if(view == null)
        {
            cell = new SystemInfoCell(screenInfo.context);
        }
        else
            cell = (SystemInfoCell) view;

        GetBulletinListResultObject.Data ld = getItem(i);
        cell.setTitle(ld.Title);
        cell.setTime(ld.CreateTime);
        cell.setContent(ld.Content);
        // Params are set on every bind, not only for new cells, because the height is read from
        // the cell after its title, time and content are set, and a reused cell may have just
        // received different text.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell.getCellHeight()));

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

        // With 10 bulletins, position 3 gives 3 + 7 = 10 >= 10 and returns true, while position 2
        // gives 9 and returns false; a list of 7 or fewer returns true already at position 0.
        if(i + 7 >= data.size())
            return true;

        return false;
    }

    public void setIsLoading(boolean isLoading)
    {
        this.isLoading = isLoading;
    }


}
