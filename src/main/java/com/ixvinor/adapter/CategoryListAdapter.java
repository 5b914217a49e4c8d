/*
 * Backs a list of MovieObject rows shown as MainListCellWidthPic cells and asks its
 * CategoryListLayout for the next page when a row near the end is drawn. setData appends and
 * refreshes, clearData empties without refreshing, and searchData filters by name. Paging is gated
 * by isLoading and isEnd: getView sets isLoading when it asks for a page, and the caller resets it
 * with setIsLoading(false) once data arrives, or sets isEnd to stop further requests.
 */
package com.ixvinor.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.layout.CategoryListLayout;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.utils.ImageLoader;
import com.ixvinor.view.MainListCellWidthPic;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class CategoryListAdapter extends BaseAdapter {
    ScreenInfoUtil screenInfo;
    CategoryListLayout layout;
    ArrayList<MovieObject> data;
    boolean isLoading=false;
    boolean isEnd=false;

    public CategoryListAdapter(ScreenInfoUtil screenInfo){
        data=new ArrayList<>();
        this.screenInfo=screenInfo;
    }
    public void setParent(CategoryListLayout layout){
        this.layout=layout;
    }
    /**
     * Adds the new page after the existing rows, so replacing the list needs clearData first.
     */
    public void setData(ArrayList<MovieObject> data){
        if(this.data==null)
            this.data=new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public void clearData() {
        if(data==null)
            return;
        data.clear();
    }
    /**
     * Case-sensitive substring match on Name; returns a new list holding the same MovieObject
     * instances and leaves data untouched.
     */
    public ArrayList<MovieObject> searchData(String key){
        ArrayList<MovieObject> copyData=new ArrayList<>();
        for (MovieObject vd : data){
            if (vd.Name.indexOf(key)>=0)
            {
                copyData.add(vd);
            }
        }
        return copyData;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MovieObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires when position+7 reaches the row count; with 40 rows, drawing row 33 asks for a
        // page. isLoading then stops the same page from being requested again as nearby rows
        // render.
        if(checkLoading(position)){
            isLoading=true;
            if(layout!=null)
                layout.loadData(screenInfo.context);
        }
        MainListCellWidthPic cell=null;
        if(convertView==null){
            cell=new MainListCellWidthPic(screenInfo.context);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int)cell.getCellHeight()
                    ));
        }
        else{
            cell=(MainListCellWidthPic) convertView;
        }
        MovieObject m=getItem(position);
        // A null entry leaves a recycled cell showing whatever it held before.
        if(m==null){
            return cell;
        }
        ImageLoader imageLoader = ImageLoader.getInstance(screenInfo.context);
        // Img and CoverImg are both queued against the same cell, and the cell's old picture is
        // not cleared first here.
        imageLoader.addTask(m.Img,cell);
        imageLoader.addTask(m.CoverImg,cell);
        cell.setText1(m.Name);

        return cell;
    }
    public void setIsEnd(boolean isEnd){
        this.isEnd=isEnd;
    }
    public boolean checkLoading(int position){
        if(isEnd)
            return false;
        if(isLoading)
            return false;
        return position+7>=data.size();
    }
    public void setIsLoading(boolean isLoading){
        this.isLoading=isLoading;
    }
    class BitmapLoader extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            try{
                return true;
            }
            catch (Exception e){

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
}
