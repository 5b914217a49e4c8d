/*
 * Holds app-wide state for the lifetime of the process and exposes it through the static instance:
 * the signed-in member, the member's purchase list, the PID and SID values, a default bitmap, menu
 * images and a background flag. onCreate restores the member from the "memberPref" preferences,
 * loads PID and SID, and fetches the purchase list when a token is stored. Callers then query
 * purchases with getMovieIsBuy, check the app version against the server, and change the member
 * through setUser and clearUser. Screen-off broadcasts and UI-hidden memory trims set the
 * background flag, which showPassPage-style callers can read through isFromBackground.
 */
package com.ixvinor.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tv1024.R;
import com.ixvinor.activity.PasswordActivity;
import com.ixvinor.constant.Const;
import com.ixvinor.helper.ReleaseHelper;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetAppEditionObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.secvrice.gson.PasswordObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.FirmCodec;
import com.ixvinor.view.MenuImageObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainApplication extends Application {

    public static MainApplication instance = null;
    public Bitmap defaultBmp;
    MemoryBoss mMemoryBoss;

    public interface GetAppEditionListener{
        void getEdition(boolean isLatest);
    }

    public interface LoadingFinishListener{
        void loadingFinish();
    }

    /**
     * Registered in onCreate for both screen-on and screen-off; only screen-off changes state,
     * marking the app as backgrounded.
     */
    ScreenReceiver screenReceiver = new ScreenReceiver();

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                Log.e(Const.TAG, "screen off");
                isBackground = true;
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            }
        }
    }


    String TAG = MainApplication.class.getSimpleName();
    public final boolean isDebug = true;

    /**
     * Null until a non-empty "member" JSON is restored in onCreate or setUser is called; clearUser
     * sets it back to null.
     */
    MemberObject memberObject = null;

    /**
     * Replaced as a whole by each successful BuyInfo response; starts empty, so getMovieIsBuy
     * returns null until the first load finishes.
     */
    ArrayList<MovieObject> buylist = new ArrayList<>();

    /**
     * Both stay "0" until loadFirm finds stored values or its observer fires.
     */
    String PID = "0";
    String SID = "0";
    public boolean isLoadBuyData = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // MemoryBoss is only registered on API 14 and later, so below that level isBackground is
        // set only by the screen-off receiver.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            mMemoryBoss = new MemoryBoss();
            registerComponentCallbacks(mMemoryBoss);
        }
        // Each call adds one action to the same receiver, so it gets both screen-on and screen-off
        // broadcasts.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        SharedPreferences spf = getSharedPreferences("memberPref", Context.MODE_PRIVATE);
        String json = spf.getString("member", "");
        Gson gson = new Gson();
        // An empty string means no member is stored; clearUser writes exactly this value.
        if(!"".equals(json)) {
            memberObject = gson.fromJson(json, MemberObject.class);
        }

        // Releases any earlier bitmap before it is replaced with a fresh decode of the launcher
        // icon.
        ReleaseHelper.releaseBitmap(defaultBmp);
        defaultBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        menuImageObject = new MenuImageObject(this);

        // Set before loadFirm and loadBuyingData, so callbacks and later callers that reach the
        // app through getInstance find it ready.
        instance = this;

        loadFirm();

        // The member must be restored first, since loadBuyingData reads memberObject; the
        // empty-token check here is stricter than the null check inside loadBuyingData.
        if(memberObject !=null && memberObject.getToken() != null && !"".equals(memberObject.getToken())) {
            loadBuyingData(null);
        }
    }

    /**
     * Reads the stored PID and SID; if either is empty, registers an observer under this class's
     * simple name and runs the codec, which fills the fields when it finishes. The same key is
     * unregistered in onTerminate.
     */
    public void loadFirm(){
        FirmCodec fc = FirmCodec.getInstance(MainApplication.this);
        FirmCodec.Firm firm = fc.createFirm();
        firm.load();
        if("".equals(firm.PID) || "".equals(firm.SID)) {
            fc.register(MainApplication.class.getSimpleName(), new FirmCodec.FirmFinishObserver() {
                @Override
                public void onFinish(FirmCodec.Firm firm) {
                    SID = firm.SID;
                    PID = firm.PID;
                }
            });
            fc.run();
        }else{
            SID = firm.SID;
            PID = firm.PID;
        }
    }

    public String getPID() {
        return PID;
    }

    public String getSID() {
        return SID;
    }

    /**
     * Posts a BuyInfo request with the member's token and ID and does nothing when any of the
     * three is null. Only a response with result 1 and a JSON body replaces buylist, saves it as
     * JSON under "buylist", sets isLoadBuyData and calls lfl; a failed post or another result
     * leaves buylist unchanged and lfl is not called.
     */
    public void loadBuyingData(final LoadingFinishListener lfl){
        Log.e(TAG, "load buylist");
        final ApiUtil au = new ApiUtil(MainApplication.this);
        if(memberObject!=null && memberObject.getToken()!=null && memberObject.getMemberID()!=null) {
            au.BuyInfo(memberObject.getToken(), memberObject.getMemberID(), new PostFormProxy() {
                @Override
                public void PostSuccess(String resp) {
                    Log.e(TAG, "get buylist : " + resp);
                    ResultObject ro = new ResultObject(resp);
                    if(ro.getResult()==1 && ro.getJSONObject()!=null){
                        buylist = au.GetBuyInfoResult(ro.getJSONObject());
                        Gson gson = new Gson();
                        SharedPreferences.Editor editor = getSharedPreferences("memberPref", Context.MODE_PRIVATE).edit();
                        editor.putString("buylist", gson.toJson(buylist));
                        editor.commit();

                        isLoadBuyData = true;
                        if(lfl!=null){
                            lfl.loadingFinish();
                        }
                    }
                }

                @Override
                public void PostFailed(Exception e) {
                    Log.e(TAG, "get times : " + e.toString());
                }
            });
        }
    }

    /**
     * An entry whose MovieID is "-1" matches every query and is checked first. For example, with
     * buylist holding "-1" and "42", a lookup of "42" returns the "-1" entry; with only "42", a
     * lookup of "7" returns null.
     */
    public MovieObject getMovieIsBuy(String movieID){
        for(MovieObject mo : buylist){
            if(mo.MovieID.equals("-1")){
                return mo;
            }
        }
        for(MovieObject mo : buylist){
            if(mo.MovieID.equals(movieID)){
                return mo;
            }
        }
        return null;
    }

    /**
     * Reports true only when the server returns result 1, the edition object parses, and the
     * installed versionName, read as a float, is at least g.Edition. For example, version "1.5"
     * against Edition 1.4 gives true. Every other path goes through PostFailed and reports false.
     */
    public void checkVersionFromServer(final int country, final GetAppEditionListener l){
        final ApiUtil au = new ApiUtil(this, country);
        au.GetAppEdition(new PostFormProxy() {
            @Override
            public void PostSuccess(String resp) {
                Log.e(TAG, "check version : " + resp);
                // Stays 1.0 when the package info can't be read or versionName isn't a number.
                float cur = 1.0f;
                try {
                    PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    cur = Float.valueOf(pi.versionName);
                }catch (Exception e){ }

                ResultObject ro = new ResultObject(resp);
                if(ro.getResult()==1){
                    Type GetAppEditionType = new TypeToken<GetAppEditionObject>() {
                    }.getType();
                    GetAppEditionObject g = au.GetObjectResult(GetAppEditionType, ro.getJSONObject());
                    if (g != null) {
                        if (cur >= g.Edition) {
                            if(l!=null){
                                l.getEdition(true);
                            }
                            return;
                        }
                    }
                }

                // Sends the older-version and bad-response cases to the same false result as a
                // network failure.
                PostFailed(new Exception("version failed"));
            }

            @Override
            public void PostFailed(Exception e) {
                if(l!=null){
                    l.getEdition(false);
                }
            }
        });
    }

    @Override
    public void onTerminate() {
        ReleaseHelper.releaseBitmap(defaultBmp);
        menuImageObject.release();
        instance = null;
        // Uses the same key that loadFirm registered its observer under.
        FirmCodec.getInstance(MainApplication.this).unregister(MainApplication.class.getSimpleName());
        super.onTerminate();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Reads through the static instance, so it gives nothing useful before onCreate has set
     * instance.
     */
    public MemberObject getUser_2(){
        return instance.memberObject;
    }

    /**
     * Saves the member as JSON under "member" before updating memory, so the next onCreate
     * restores the same member.
     */
    public void setUser(MemberObject memberObject){
        Gson gson = new Gson();
        String json = gson.toJson(memberObject);
        SharedPreferences.Editor editor = getSharedPreferences("memberPref", Context.MODE_PRIVATE).edit();
        editor.putString("member", json);
        editor.commit();
        instance.memberObject = memberObject;
    }

    public void clearUser(){
        SharedPreferences.Editor editor = getSharedPreferences("memberPref", Context.MODE_PRIVATE).edit();
        editor.putString("member", "");
        editor.commit();
        instance.memberObject = null;
    }

    /**
     * Only TRIM_MEMORY_UI_HIDDEN is handled; that level arrives when the app's UI is no longer
     * visible.
     */
    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            if(level==TRIM_MEMORY_UI_HIDDEN){
                isBackground = true;
            }
        }
    }

    public static Bitmap getDefaultBmp() {
            return instance==null?null:instance.defaultBmp;
    }

    MenuImageObject menuImageObject = null;
    public static MenuImageObject getMenuImageObj() {
        return instance==null?null:instance.menuImageObject;
    }

    /**
     * Set true by screen-off and UI-hidden trims; only setIsBackground sets it back to false.
     */
    boolean isBackground = false;
    public boolean isFromBackground() {
        return isBackground;
    }

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * Does nothing when no password is saved; otherwise starts PasswordActivity with Type "PASS".
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context and not from an activity.
     */
    public void showPassPage() {
        PasswordObject po = new PasswordObject();
        po.load(getInstance());
        if(TextUtils.isEmpty(po.password))
            return;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getInstance(), PasswordActivity.class);
        intent.putExtra("Type", "PASS");
        startActivity(intent);
     }
}
