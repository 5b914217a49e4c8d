/*
 * Feeds the home-page list of MovieObject rows and pages in more through MainLayout.loadData as
 * rows near the end are drawn. setValue appends a page and refreshes, and clearData empties and
 * refreshes. isLoading and isEnd are public fields with no setters. getView sets isLoading when it
 * asks for a page, and code outside this class must reset it, or set isEnd, for paging to continue
 * or stop.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.layout.MainLayout;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.utils.ImageLoader;
import com.ixvinor.view.MainListCellWidthPic;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MainListAdapter extends BaseAdapter {
    public boolean isEnd = false;
    public boolean isLoading = false;
    ArrayList<MovieObject> Movies=new ArrayList<MovieObject>();
    MainLayout parent;
    ScreenInfoUtil screenInfo;
    public MainListAdapter(Context context){
        screenInfo=new ScreenInfoUtil(context);
    }

    public void setParent(MainLayout parent){
        this.parent=parent;
    }

    @Override
    public int getCount() {
        return Movies.size();
    }

    @Override
    public MovieObject getItem(int position) {
        return Movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        checkAndLoading(position);
        MainListCellWidthPic cell = null;
        if (convertView == null){
            cell = new MainListCellWidthPic(screenInfo.context);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int)cell.getCellHeight()
            ));
        }
        else{
            cell = (MainListCellWidthPic) convertView;
        }
        MovieObject m = getItem(position);
        if(m==null)
            return cell;

        cell.setText1(m.getName());
        // Clears a recycled cell's picture before the new cover is queued, so the previous row's
        // image is not left showing.
        cell.clearBitmap();

        ImageLoader imageLoader = ImageLoader.getInstance(screenInfo.context);
        imageLoader.addTask(m.getCoverImg(), cell);
        return cell;
    }
    /**
     * Without a parent there is nothing to call, so no load is requested. With 30 rows, positions
     * 23 and up trigger a load, since 23+7=30.
     */
    public boolean needLoading(int position){
        if(parent==null)
            return false;
        if(isLoading)
            return false;
        if(isEnd)
            return false;
        return position+7>=getCount();
    }
    /**
     * Synchronized so the check and the setting of isLoading happen together; loadData receives 0
     * and the parent's id.
     */
    public synchronized void checkAndLoading(int position){
        if(needLoading(position)){
            isLoading=true;
            parent.loadData(0, parent.id);
        }
    }
    public void clearData() {
        if(Movies!=null)
            Movies.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends, and the log reports the new total row count.
     */
    public void setValue(ArrayList<MovieObject> movies){
        if(Movies==null)
            Movies=new ArrayList<>();
        Movies.addAll(movies);
        Log.e("1024tv","home page loading set data : "+Movies.size());

        notifyDataSetChanged();
    }
}
