/*
 * Supplies a list of question titles as plain TextView rows, built from IdNameObject entries added
 * one at a time. getView sizes each new row from the screen. It restyles every row, new or
 * recycled, with left padding, bold dark text and a pixel size scaled to the screen width.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvinor.secvrice.gson.IdNameObject;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceAdapter extends BaseAdapter {
    ScreenInfoUtil screenInfo;
    ArrayList<IdNameObject> questions=new ArrayList<>();
    public ContactServiceAdapter(Context context){
        screenInfo=new ScreenInfoUtil(context);
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must refresh the list after adding.
     */
    public void addQuestion(IdNameObject idName){
        questions.add(idName);
    }
    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public IdNameObject getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv=null;
        if(convertView==null){
            tv=new TextView(screenInfo.context);
            // Rows are 962 units of a 1080-wide design across and 170 units of a 1920-high design
            // tall.
            tv.setLayoutParams(new AbsListView.LayoutParams(
                    (int)(962d/1080d*screenInfo.width),
                    (int)(170d/1920d*screenInfo.real_height)
            ));
        }
        else{
            tv= (TextView) convertView;
        }
        tv.setText(questions.get(position).Name);
        tv.setPadding((int)(72d/1080d*screenInfo.width),0,0,0);
        // Text size is 50 of 1080 width units in pixels, about 33 px on a 720-wide screen.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(50d/1080d*screenInfo.width));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(Color.argb(255,0x30,0x30,0x30));
        return tv;
    }
}
