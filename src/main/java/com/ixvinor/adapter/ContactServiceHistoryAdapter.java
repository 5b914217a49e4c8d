/*
 * Lists past support messages with their replies, one ContactServiceHistoryView for each
 * GetServiceListResultObject.Data. setData appends a page and refreshes. getView fills the view
 * with the creation time, message, reply time and reply before reading its height, so each row is
 * as tall as its content needs.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvinor.secvrice.gson.GetServiceListResultObject;
import com.ixvinor.view.ContactServiceHistoryView;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceHistoryAdapter extends BaseAdapter {
    ScreenInfoUtil screenInfo;
    ArrayList<GetServiceListResultObject.Data> data=new ArrayList<>();
    public ContactServiceHistoryAdapter(Context context){
        screenInfo=new ScreenInfoUtil(context);
    }
    /**
     * Appends to the existing rows; nothing in this class removes rows, so repeated calls add up.
     */
    public void setData(ArrayList<GetServiceListResultObject.Data> data){
        if(this.data==null)
            this.data=new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetServiceListResultObject.Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactServiceHistoryView view;
        if(convertView==null){
            view=new ContactServiceHistoryView(screenInfo);
        }
        else{
            view= (ContactServiceHistoryView) convertView;
        }
        GetServiceListResultObject.Data obj = getItem(position);
        view.setTime(obj.createTime);
        view.setContent(obj.message);
        view.setReplyTime(obj.replyTime);
        view.setReplyContent(obj.reply);
        // Layout params are set on every call, recycled views included, because the height depends
        // on the texts just set. The width is 964 of 1080 units of the screen width.
        int cellHeight = view.getCellHeight();
        view.setLayoutParams(new AbsListView.LayoutParams(
                (int)(964d/1080d*screenInfo.width),
                cellHeight
        ));
        return view;
    }
}
