/*
 * Reads the screen's usable size from the context's display metrics and the physical display size,
 * then picks portrait or landscape and a scale ratio against a 1080x1920 reference. Callers can
 * call setNewSize again later to redo orientation and ratio for another size. Other helpers read
 * system bar heights, go full screen, hide the navigation bar, close the soft keyboard, build
 * layout params and look up strings. Several helpers return early or 0 on a null context, and the
 * window-related ones work through the context as an Activity.
 */
package o.screeninfoo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class ScreenInfoUtil {

    private String TAG = ScreenInfoUtil.class.getSimpleName();

    public Context context;

    public double width;
    public double height;

    /**
     * Each setNewSize call updates only one of these ratios, so the other keeps its last value
     * (1.0 at first); a 720x1280 portrait screen gives ratioV = 720 / 1080 ≈ 0.667.
     */
    public double ratioV = 1.0;
    public double ratioH = 1.0;

    /**
     * Reference size, swapped to 1920x1080 by setNewSize when the size is landscape.
     */
    public double stdW = 1080;
    public double stdH = 1920;

    /**
     * Stay 0.0 if the display lookup fails, since errors are only printed.
     */
    public double real_height;
    public double real_width;

    public double curW;
    public double curH;

    public boolean isVertical = true;

    /**
     * width and height come from getDisplayMetrics, which can be smaller than real_width and
     * real_height when system bars take space.
     */
    public ScreenInfoUtil(Context context){
        this.context = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        getRealHeight();
        setNewSize(width,height);
    }

    public void setNewSize(double nw,double nh){
        curW = nw;
        curH = nh;
        // Only a strictly narrower width counts as portrait, so a square 1000x1000 size takes the
        // landscape branch with ratioH = 1000 / 1080.
        if(curW < curH){ // vertical
            stdW = 1080;
            stdH = 1920;
            isVertical = true;
            ratioV = curW / stdW;
        }else{ // horizontal
            stdW = 1920;
            stdH = 1080;
            isVertical = false;
            ratioH = curH / stdH;
        }
    }

    public Context getContext(){
        return this.context;
    }

    private void getRealHeight() {
        if (getContext()==null){
            return;
        }
        Display defaultDisplay = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try{
            // API 17 and up uses getRealMetrics; older versions call the Display methods
            // getRawWidth and getRawHeight by reflection, and any failure leaves the fields
            // unchanged.
            if (Build.VERSION.SDK_INT >= 17) {
                defaultDisplay.getRealMetrics(displayMetrics);
                real_width = displayMetrics.widthPixels;
                real_height = displayMetrics.heightPixels;
            } else {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                try
                {
                    real_width = (Integer) getRawWidth.invoke(defaultDisplay);
                    real_height = (Integer) getRawHeight.invoke(defaultDisplay);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
        }catch(NoSuchMethodException e){
            e.printStackTrace();
        }
    }

    public int getStatusBarHeight() {
        if (getContext()==null){
            return 0;
        }
        Resources hResources = getContext().getResources();
        // getIdentifier returns 0 when the platform has no such dimen, so the method then returns
        // 0.
        int hResourceId = hResources.getIdentifier("status_bar_height", "dimen", "android");
        if (hResourceId > 0) {
            return hResources.getDimensionPixelSize(hResourceId);
        }
        return 0;
    }

    public int getNavigationBarHeight() {
        if (getContext()==null){
            return 0;
        }
        Resources hResources = getContext().getResources();
        int hResourceId = hResources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (hResourceId > 0) {
            return hResources.getDimensionPixelSize(hResourceId);
        }
        return 0;
    }

    public void setFullScreen() {
        if (getContext()==null){
            return;
        }
        // Below API 16 the window fullscreen flag is used; from 16 the system UI flag is set and
        // the action bar hidden, with any exception ignored. Both branches cast the context to
        // Activity.
        if (Build.VERSION.SDK_INT < 16) {
            ((Activity) getContext()).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, // flags
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); // mask
        } else {
            try {
                ((Activity) getContext()).getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                ((Activity) getContext()).getActionBar().hide();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sizes and margins are in pixels; width and height may also be the MATCH_PARENT or
     * WRAP_CONTENT constants.
     */
    public LinearLayout.LayoutParams createLinearParams(int width,int height){
        return new LinearLayout.LayoutParams(width,height);
    }

    public LinearLayout.LayoutParams createLinearParamsWithMargins(int width,int height,int marginLeft,int marginTop,int marginRight,int marginBottom){
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width,height);
        ll_params.setMargins(marginLeft,marginTop,marginRight,marginBottom);
        return ll_params;
    }

    public RelativeLayout.LayoutParams createRelativeParams(int width,int height){
        return new RelativeLayout.LayoutParams(width,height);
    }

    public RelativeLayout.LayoutParams createRelativeParamsWithMargins(int width,int height,int marginLeft,int marginTop,int marginRight,int marginBottom){
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(width,height);
        rl_params.setMargins(marginLeft,marginTop,marginRight,marginBottom);
        return rl_params;
    }

    /**
     * setSystemUiVisibility replaces the whole flag value, so this drops a fullscreen flag set
     * earlier by setFullScreen.
     */
    public void hideNavigationBar(){
        if(getContext() instanceof Activity){
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void closeKeyBoard(){
        if (getContext() == null){
            return;
        }
        if(getContext() instanceof Activity){
            try{

                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only acts while an input method is taking text; a missing focused view makes
                // getCurrentFocus return null, and the resulting exception is logged below.
                if (imm.isAcceptingText()){
                    imm.hideSoftInputFromWindow(((Activity)getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }catch (Exception e){
                Log.e(TAG,"error close keyboard in line 169: "+e.toString());
            }
        }
    }

    /**
     * Uses the context field directly, with no null check unlike the other helpers.
     */
    public String getResString(int resId){
        return context.getString(resId);
    }

}
