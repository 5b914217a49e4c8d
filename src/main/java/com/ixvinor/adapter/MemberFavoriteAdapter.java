/*
 * Lists GetMyFavoriteResultObject entries as MemberRecordCell rows that show each entry's Name and
 * CreateTime. setData appends new entries and clearData empties the list, and both refresh it.
 */
package com.ixvinor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.secvrice.gson.GetMyFavoriteResultObject;
import com.ixvinor.view.MemberRecordCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MemberFavoriteAdapter extends BaseAdapter {
    ScreenInfoUtil screenInfo;
    ArrayList<GetMyFavoriteResultObject> datas=new ArrayList<>();
    /**
     * Uses the caller's ScreenInfoUtil instead of building one from a context.
     */
    public MemberFavoriteAdapter(ScreenInfoUtil screenInfo){
        this.screenInfo=screenInfo;
    }

    public void clearData(){
        if(datas==null)
            return;
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, so call clearData first to replace the list.
     */
    public void setData(ArrayList<GetMyFavoriteResultObject> datas){
        if(this.datas==null)
            this.datas=new ArrayList<>();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetMyFavoriteResultObject getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberRecordCell cell=null;
        if(convertView==null){
            cell=new MemberRecordCell(screenInfo);
            // Rows fill the width and are 200 of 1920 units of screen height, so 200 pixels on a
            // 1920-high screen or about 133 on a 1280-high one.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int)(200d/1920d*screenInfo.real_height)
            ));
        }
        else{
            cell=(MemberRecordCell) convertView;
        }
        GetMyFavoriteResultObject obj=getItem(position);
        cell.setTitle(obj.Name);
        cell.setTime(obj.CreateTime);
        return cell;
    }

}
