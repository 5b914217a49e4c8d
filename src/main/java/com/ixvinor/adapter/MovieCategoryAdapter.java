/*
 * Lists category entries as ChannelCategoryCell rows, each labelled with the entry's name and
 * drawn on a shared background bitmap. When a drawn row nears the end, it asks the
 * MovieCategoryLayout given to setParent to load more. The adapter owns that background: it is
 * decoded once in the constructor, held strongly by the bitmaps array and read through a weak
 * reference. release passes it to ReleaseHelper and drops both references. Paging uses isLoading
 * and isEnd, and the caller must pass false to setIsLoading after each page. searchData filters
 * the loaded entries by name without changing what the list shows.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.layout.MovieCategoryLayout;
import com.ixvinor.secvrice.gson.GetClass2ResultObject;
import com.ixvinor.view.ChannelCategoryCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class MovieCategoryAdapter extends BaseAdapter {

    ScreenInfoUtil screenInfo;
    WeakReference<Bitmap> bgBitmapRef;
    /**
     * Holds the strong reference that keeps the background from being collected while bgBitmapRef
     * is read; release clears it.
     */
    Bitmap[] bitmaps = new Bitmap[1];
    ArrayList<GetClass2ResultObject.Data> datas = new ArrayList<>();
    MovieCategoryLayout layout;
    boolean isLoading = false;
    boolean isEnd = false;

    public MovieCategoryAdapter(Context context)
    {
        screenInfo = new ScreenInfoUtil(context);
        // bgRes is declared at the bottom of the class, but Java runs all field initializers
        // before the constructor body, so it already holds the drawable id here.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), bgRes);
        bgBitmapRef = new WeakReference<Bitmap>(bitmaps[0]);
    }

    public ArrayList<GetClass2ResultObject.Data> searchData(String keyword){
        ArrayList<GetClass2ResultObject.Data> searchList  = new ArrayList<>();
        for(GetClass2ResultObject.Data m : datas)
        {
           // A case-sensitive substring test: keyword "ram" matches "Drama", but "Ram" does not.
           if(m.name.indexOf(keyword)>=0)
           {
           searchList.add(m);
           }
        }
        return searchList;
    }

    public void clearData()
    {

        if(datas == null)
            return;

        datas.clear();
    }

    public void setIsLoading(boolean isLoading)
    {
        this.isLoading = isLoading;
    }

    public void setData(ArrayList<GetClass2ResultObject.Data> data)
    {
        if(datas == null)
            datas = new ArrayList<>();

        // Appends each page after the entries already held.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void setParent(MovieCategoryLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetClass2ResultObject.Data getItem(int i) {
        // Out-of-range positions return null instead of throwing; getView then returns the cell
        // without setting its text.
        try
        {
            return datas.get(i);
        }
        catch (Exception e)
        {

        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        if(checkLoading(i))
        {
            isLoading = true;

            if(layout != null)
            {
                // The layout receives the context held by the screen info to run its load.
                layout.loadData(screenInfo.context);
            }
        }

        ChannelCategoryCell cell = null;
        if(view == null)
        {
            cell = new ChannelCategoryCell(screenInfo.context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(200.0 *  screenInfo.real_height / 1920.0)));
        }else
            cell = (ChannelCategoryCell) view;

        Bitmap bitmap = null;

        if(bgBitmapRef != null)
            bitmap = bgBitmapRef.get();

        // The background is applied only while the bitmap is still reachable and not recycled;
        // after release, new cells get none and reused cells keep whatever they had.
        if(bitmap != null && !bitmap.isRecycled())
            cell.setBgBitmap(bitmap);

        GetClass2ResultObject.Data data = getItem(i);

        if(data == null)
        {
            return cell;
        }

        cell.setText(data.name);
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

        // With 30 entries, position 23 gives 23 + 7 = 30 >= 30 and returns true, while position 22
        // gives 29 and returns false.
        if(i + 7 >= datas.size())
            return true;

        return false;
    }

    public void release()
    {
        // The bitmap goes to ReleaseHelper before the references are cleared; afterwards, getView
        // finds bgBitmapRef null and skips the background.
        ReleaseHelper.releaseBitmap(bitmaps[0]);
        bgBitmapRef = null;
        bitmaps[0] = null;
    }

    int bgRes = R.drawable.android_cell08_1;

}
