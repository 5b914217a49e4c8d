/*
 * Lists channel categories as ChannelCategoryCell rows, each showing an IdNameObject name over one
 * shared background image. The constructor builds its own ScreenInfoUtil and starts BitmapLoader
 * on a pool thread. When the decode succeeds, onPostExecute refreshes the list so rows drawn
 * earlier without the background receive it. After release, getView stops setting the background,
 * and recycled cells keep whatever they had.
 */
package com.ixvinor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.view.ChannelCategoryCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class ChannelCategoryAdapter extends BaseAdapter{
    ScreenInfoUtil screenInfo;
    ArrayList<IdNameObject> datas = new ArrayList<>();
    public ChannelCategoryAdapter(Context context){
        screenInfo=new ScreenInfoUtil(context);
        new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here,
     * and clearData empties the caller's list too.
     */
    public void setData(ArrayList<IdNameObject> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    /**
     * Case-sensitive substring match on Name; returns a new list of the same objects.
     */
    public ArrayList<IdNameObject> searchData(String key){
        ArrayList<IdNameObject> c=new ArrayList<>();
        for (IdNameObject ino:datas) {
            if(ino.Name.indexOf(key)>=0)
                c.add(ino);
        }
        return c;
    }

    public void clearData() {
        if(datas==null)
            return;
        datas.clear();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public IdNameObject getItem(int position) {
        // Any failure, such as a position past the end, yields null, and getView then returns the
        // cell without setting its text.
        IdNameObject ino = null;
        try{
            ino=datas.get(position);
        }
        catch (Exception ep){
        }
        return ino;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelCategoryCell cell = null;
        if(convertView==null){
            cell=new ChannelCategoryCell(screenInfo.context);
            // Height is 200 units of a 1920-high design; on a 1280-pixel-high screen that is about
            // 133 pixels.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int)(200d/1920*screenInfo.real_height)
            ));
        }
        else{
            cell=(ChannelCategoryCell) convertView;
        }
        Bitmap b=null;
        // The weak reference is null until the loader runs, and the bitmap may be recycled by
        // release, so both are checked; otherwise the cell keeps its previous background.
        if(bmp1!=null)
            b=bmp1.get();
        if(b!=null&&!b.isRecycled())
            cell.setBgBitmap(b);
        IdNameObject ino=getItem(position);
        if(ino==null){
            return cell;
        }
        cell.setText(ino.getName());
        return cell;
    }
    /**
     * Read by getView; bmps[0] holds the strong reference that keeps this weak one from being
     * cleared while the adapter holds it.
     */
    WeakReference<Bitmap> bmp1;
    Bitmap[] bmps=new Bitmap[1];
    int bgRes0 = R.drawable.android_cell09_1;
    class BitmapLoader extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            try{
                // Assigns bmps[0] and wraps the same bitmap, so both fields point at one decode.
                bmp1= new WeakReference<Bitmap>(
                        bmps[0] = BitmapFactory.decodeResource(
                                screenInfo.context.getResources(),
                                bgRes0
                        )
                );
                return true;
            }
            catch (Exception e){

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(isCancelled())
                return;
            if(aBoolean){
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Frees the bitmap through the strong reference and drops both references, so getView no
     * longer sets a background.
     */
    public void release(){
        ReleaseHelper.releaseBitmap(bmps[0]);
        bmp1=null;
        bmps[0]=null;
    }
}
