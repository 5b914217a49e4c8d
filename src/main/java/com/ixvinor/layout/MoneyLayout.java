/*
 * Shows a payment page in a full-size WebView for the signed-in member. Construction marks the
 * layout as loading and asks ApiUtil.GetPaymentURL for a URL using the member's token and ID. The
 * callback either loads the returned URL or reports an error, then clears the loading state. With
 * no signed-in member, it instead opens MemberActivity, finishes the current activity and sends
 * two menu notifications.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.activity.CategoryListActivity;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.adapter.MoneyAdapter;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.Const;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.NotifyCenter;

public class MoneyLayout extends AbsLayout {
    public String TAG = MoneyLayout.class.getSimpleName();
    WebView wv;
    MoneyAdapter adapter;
    ListView listView;
    TextBurgger payText;
    TextView webBankBtn;
    TextView aliPayBtn;

    public DialogUtil du;
    public Dialog dialog;

    public MoneyLayout(Context context) {
        super(context);
        du = new DialogUtil(context);
        // Loading is set before the request so it covers the whole wait. Both callback paths set
        // it back to false.
        setIsLoading(true);
        loadingData();
    }

    @Override
    protected void init(Context context) {
        wv = new WebView(context);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wv.setLayoutParams(ll);
        addView(wv);

        // JavaScript is switched on so scripts on the loaded payment page can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());
    }

    public void loadingData() {
        final MemberObject user = MainApplication.getInstance().getUser_2();
        // The context must be an Activity, since it is cast to one to launch MemberActivity and
        // finish itself. overridePendingTransition(0, 0) after both startActivity and finish
        // suppresses the switch animations. Two menu notifications follow, one with
        // Const.MOVIE_MENU_CLICK and one with CategoryListActivity's simple name.
        if(user == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.loginplease), Toast.LENGTH_SHORT).show();
            Activity act = (Activity) getContext();
            Intent i = new Intent();
            i.setClass(act, MemberActivity.class);
            act.startActivity(i);
            act.overridePendingTransition(0, 0);
            act.finish();
            act.overridePendingTransition(0, 0);
            NotifyCenter.getInstance().notifyClickMenu(Const.MOVIE_MENU_CLICK);
            NotifyCenter.getInstance().notifyClickMenu(CategoryListActivity.class.getSimpleName());
            return;
        }
        final ApiUtil apiUtil = new ApiUtil(sif.context);
        apiUtil.GetPaymentURL(user.getToken(), user.getMemberID(),
                new PostFormProxy() {
                    @Override
                    public void PostSuccess(String json) {
                        // Only result 1 with a JSON body can lead to a page load. Any other result
                        // goes to alertErr.
                        ResultObject res = new ResultObject(json);
                        Log.d(TAG, "GetChannel PostSuccess response : " + json);
                        if (res.getResult() == 1) {
                            if(res.getJSONObject() != null) {
                                String url = apiUtil.GetPaymentURLResult(res.getJSONObject());
                                // A null or empty URL is ignored, and the WebView keeps whatever
                                // it showed.
                                if(url != null && !"".equals(url))
                                    wv.loadUrl(url);
                            } else {
                                Log.d(TAG, "GetActor getJSONObject = null");
                            }

                        } else {
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + res.getCode());
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + res.getMessage());
                            alertErr(res);
                        }
                        // Reached on every success path, including those that loaded nothing.
                        setIsLoading(false);
                    }

                    @Override
                    public void PostFailed(Exception e) {
                        // A failed request shows the fixed R.string.system_canot_connect_server
                        // text, and nothing from e is shown.
                        alert(sif.getResString(R.string.system_canot_connect_server));
                        setIsLoading(false);
                    }
                });

    }
}
