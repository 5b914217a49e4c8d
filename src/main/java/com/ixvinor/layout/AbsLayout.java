/*
 * Provides a base screen layout that sets up screen-size and dialog helpers, then hands control to
 * the subclass's init before adding a bottom bar and a hidden centred progress spinner. Subclasses
 * can toggle the spinner with setIsLoading, forward bottom-bar clicks, and report failed results
 * through alertErr. alertErr shows a toast and a dialog, and clears the stored user when the
 * result code is one of the logout codes.
 */
package com.ixvinor.layout;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.DialogUtil;

import o.screeninfoo.ScreenInfoUtil;


/*提供大多数layout的的基础能力*/
public abstract class AbsLayout extends RelativeLayout {
    RelativeLayout bgLayout;
    protected abstract void init(Context context);
    public ScreenInfoUtil sif;
    BottomLayout bottomLayout;
    public Dialog dialog;
    public DialogUtil du;
    public ProgressBar progressBar;

    public AbsLayout(Context con) {
        super(con);
        sif = new ScreenInfoUtil(con);
        du = new DialogUtil(con);
        // The subclass's init runs here, before bottomLayout and progressBar exist and before the
        // subclass's own field initializers run, so init must not touch those.
        init(con);
        bottomLayout =new BottomLayout(con);
        // Bar height scales with screen width at 160/1080: a 1080-wide screen gives 160 px, a
        // 720-wide one gives 106.
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int)(sif.width*160.0/1080.0));
        params.setMargins(0, 0, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(params);
        addView(bottomLayout);
        //progress
        progressBar=new ProgressBar(sif.context);
        LayoutParams progresParams =new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progresParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progresParams);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar);
    }

    public void setIsLoading(boolean state)
    {
        // The spinner uses INVISIBLE rather than GONE, so it keeps its layout slot while hidden.
        if(state)
            progressBar.setVisibility(VISIBLE);
        else progressBar.setVisibility(INVISIBLE);
    }

    /*bottom*/
    public void setOnBottomClickListener(BottomLayout.OnBottomClickListener onBottomClickListener) {
        if(bottomLayout==null) {
            return;
        }
        bottomLayout.setOnBottomClickListener(onBottomClickListener);
    }

    public void logout() {
        MainApplication.getInstance().clearUser();
    }

    public void alertErr(ResultObject rs) {
        try {
            // A missing "Message" key reads as empty, so the dialog and the logout check still run.
            Toast.makeText(this.getContext(),"error"+rs.getJSONObject().optString("Message"),Toast.LENGTH_SHORT).show();
            alert(rs.getMessage());
            // A null code skips the logout check, so a result without a code never logs the user
            // out.
            if (rs.getCode()!=null&&checkErrorToLogout(rs))
                logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void alert(String msg) {
        // Dismissing any dialog still on screen keeps at most one alert visible at a time.
        if (dialog!=null&&dialog.isShowing())
            dialog.dismiss();
        dialog = du.showDialog(sif.getResString(R.string.system), msg,
                sif.getResString(R.string.ok), new DialogUtil.DialogProxy() {
                    @Override
                    public void onDialogOkClick() {
                    }
                });
        // If the dialog cannot be shown, for example when the window is gone, the message falls
        // back to a short toast.
        try {
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean checkErrorToLogout(ResultObject rs)
    {
        // Codes are compared as exact strings, so "1" or "0000002" do not trigger logout.
        return "0000001".equals(rs.getCode())||"0000003".equals(rs.getCode());
    }
}
