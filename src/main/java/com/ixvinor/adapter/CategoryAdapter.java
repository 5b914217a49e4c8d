/*
 * Feeds a grid of category cells from a list of GetActor2ResultObject.Data and asks its
 * CategoryLayout for more rows as the grid nears its end. The constructor decodes one shared cell
 * background on a pool thread and refreshes the grid once it is ready. getView puts the name, the
 * count, that background and an optional picture into each cell, with the picture queued through
 * ImageLoader. isLoading and isEnd gate paging: getView sets isLoading when it asks for a page,
 * and the caller must reset it with setIsLoading(false), or set isEnd, before another request can
 * start.
 */
package com.ixvinor.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tv1024.R;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.iml.IRelease;
import com.ixvinor.layout.CategoryLayout;
import com.ixvinor.secvrice.gson.GetActor2ResultObject;
import com.ixvinor.utils.ImageLoader;
import com.ixvinor.view.CategoryGridCell;

import java.util.ArrayList;

import o.screeninfoo.ScreenInfoUtil;

public class CategoryAdapter extends BaseAdapter implements IRelease {
    Bitmap bgbmp,picbmp;
    ScreenInfoUtil screenInfo;
    CategoryLayout layout;
    /**
     * Stays true from the moment getView asks for a page until setIsLoading(false), so repeated
     * getView calls near the end do not send duplicate requests.
     */
    boolean isLoading = false;
    boolean isEnd = false;

    /**
     * Grows only by appends in setData and is emptied only by clearData.
     */
    ArrayList<GetActor2ResultObject.Data> resultList = new ArrayList<>();
    public CategoryAdapter(ScreenInfoUtil screenInfo){
        this.screenInfo=screenInfo;
        new BitmapLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setParent(CategoryLayout layout){
        this.layout=layout;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public GetActor2ResultObject.Data getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: with 20 rows loaded, drawing position 13 gives 13+7=20>=20, so the next page is
        // requested, while position 12 gives 19 and does not.
        if(checkLoading(position)){
            isLoading=true;
            if(layout!=null)
                layout.loadData(screenInfo.context);
        }
        CategoryGridCell cell=null;
        if(convertView==null){
            cell=new CategoryGridCell(screenInfo);

            // Cells are 300 by 378 units of a 1080-wide design, scaled by screen width; on a
            // 720-pixel-wide screen that is 200 by 252 pixels.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    (int)(300d/1080d*screenInfo.width),
                    (int)(378d/1080d*screenInfo.width)
            ));
        }
        else{
            cell= (CategoryGridCell) convertView;
        }
        GetActor2ResultObject.Data data = getItem(position);
        cell.setText1(data.name);
        cell.setText2(data.count+"");
        // bgbmp is null until BitmapLoader finishes; its notifyDataSetChanged then redraws the
        // cells with it.
        cell.setBgBitmap(bgbmp);
        // The cell and its tag are cleared before any new image task is queued. Otherwise a
        // recycled cell would show the previous row's picture, also for a row without one.
        cell.clearBitmap();
        cell.setTag(null);
        // A null or empty image string queues nothing, so the cell stays without a picture.
        if(data.img!=null&&!"".equals(data.img)){
            ImageLoader.getInstance(screenInfo.context).addTask(data.img,cell);
        }
        return cell;
    }
    @Override
    public void release() {
        ReleaseHelper.releaseBitmap(bgbmp);
        ReleaseHelper.releaseBitmap(picbmp);
        bgbmp=null;
        picbmp=null;
    }
    public void clearData() {
        if(resultList==null)
            return;
        resultList.clear();
    }
    /**
     * Appends rather than replaces and does not call notifyDataSetChanged, so the caller must
     * refresh the grid.
     */
    public void setData(ArrayList<GetActor2ResultObject.Data> data) {
        if(resultList==null)
            resultList=new ArrayList<>();
        resultList.addAll(data);
    }
    /**
     * Case-sensitive substring match on name; the returned list is new but holds the same Data
     * objects.
     */
    public ArrayList<GetActor2ResultObject.Data> searchData(String key){
        ArrayList<GetActor2ResultObject.Data> copyData=new ArrayList<>();
        for (GetActor2ResultObject.Data data:resultList){
            if(data.name.indexOf(key)>=0)
                copyData.add(data);
        }
        return copyData;
    }

    public void setIsEnd(boolean isEnd){
        this.isEnd=isEnd;
    }

    public void setIsLoading(boolean isLoading){
        this.isLoading=isLoading;
    }

    public boolean checkLoading(int position){
        if(isEnd)
            return false;
        if(isLoading)
            return false;
        return position+7>=resultList.size();
    }
    class BitmapLoader extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            try{
                // Decoded off the main thread; a failure leaves bgbmp null and returns false, so
                // no refresh follows.
                bgbmp=BitmapFactory.decodeResource(screenInfo.context.getResources(), R.drawable.android_cell02);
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


}
