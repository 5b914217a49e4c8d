/*
 * Builds a menu list in which each added entry becomes an AMenu holding a title, an on and an off
 * bitmap, and a MenuAction; each row is a MenuCell showing that entry. A tap reaches the entry's
 * action by two routes. One is the click listener set on every cell in getView. The other is
 * onItemClick, when the adapter is registered as the list's item listener. Both pass the AMenu and
 * its position. setIsClick marks one entry on and the rest off, then redraws so each cell gets the
 * new state through setIsOn.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ixvinor.menu.AMenu;
import com.ixvinor.menu.MenuAction;
import com.ixvinor.view.MenuCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MenuAdapter  extends BaseAdapter implements AdapterView.OnItemClickListener {

    ScreenInfoUtil screenInfo;
    ArrayList<AMenu> menus = new ArrayList<>();

    public MenuAdapter(Context context)
    {
        screenInfo = new ScreenInfoUtil(context);
    }

    public void addMenu(String title, Bitmap bitmapon, Bitmap bitmapoff, MenuAction action)
    {
        AMenu am = new AMenu();
        am.setTitle(title);
        am.setAction(action);
        am.setBmpOn(bitmapon);
        am.setBmpOff(bitmapoff);
        menus.add(am);
        // Each add redraws the list immediately, so adding several entries refreshes once per
        // entry.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        MenuCell cell;
        if(view == null)
        {
            cell = new MenuCell(screenInfo.context);
            // Cells are sized from the screen width alone: width by width * 186 / 1080, so a
            // 1080-wide screen gives 1080 x 186 pixels.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    (int)(screenInfo.width * 1080.0 / 1080.0), (int)(screenInfo.width * 186.0 / 1080.0)));

        }
        else
        {
            cell = (MenuCell) view;
        }

        AMenu m = menus.get(i);
        cell.setTitle(m.getTitle());
        cell.setIcon(m.getBmpOn(), m.getBmpOff());
        cell.setIsOn(m.getIsOn());
        // The cell keeps its AMenu and position so onMenuClick can reach the action from the
        // clicked view alone; both are set on every bind because a reused cell may now show
        // another entry.
        cell.setAMenu(m);
        cell.setPosition(i);
        cell.setOnClickListener(onMenuClick);
        return cell;
    }

    View.OnClickListener onMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try
            {
                // Any failure, such as a view that is not a MenuCell or a cell with no AMenu, is
                // printed and swallowed, so the tap does nothing.
                MenuCell cell = (MenuCell) view;
                AMenu m = cell.getAMenu();

                MenuAction action = m.getAction();
                int position = cell.getPosition();
                if( action != null)
                {
                    action.OnClick(m, position);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        if(menus!=null)
        {
            try
            {
                // An index past the end of the list throws inside the try and is only printed.
                AMenu m = menus.get(i);

                MenuAction action = m.getAction();
                if( action != null)
                {
                    action.OnClick(m, i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    public void setIsClick(int i)
    {
        // An index outside 0 to size - 1, such as -1, switches every entry off.
        for(int j=0; j<menus.size();j++)
        {
            if(j == i)
                menus.get(j).setIsOn(true);
            else
                menus.get(j).setIsOn(false);
        }
        notifyDataSetChanged();
    }
}
