/*
 * Builds a sign-up screen: four input cells for email, nickname, password and confirmation, a
 * register button, an agreement box painted in dispatchDraw beneath a transparent button, and a
 * centred progress spinner. Positions come from sif, with horizontal values scaled by width/1080
 * and vertical ones by real_height/1920. Releasing the register button runs runRegister, which
 * checks the fields and the isAgree flag and then posts the new user through ApiUtil. On success
 * it saves the account, tells the listener and replaces the current activity with MemberActivity.
 * On failure it shows an error.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.activity.MemberActivity;
import com.ixvinor.app.MainApplication;
import com.ixvinor.object.BitmapAntiPaint;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.CheckStringUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.SPrefUtil;
import com.ixvinor.view.RegisterTopLayout;
import com.ixvinor.view.TitleWithInputCell_Register;

import o.screeninfoo.ScreenInfoUtil;

public class RegisterLayout extends AbsLayout {
    private static final String TAG = RegisterLayout.class.getName();
    /**
     * setIsChecked chooses this image from isAgree. init sets it during construction, so it is in
     * place before dispatchDraw can run.
     */
    Bitmap checkBoxBmp;
    BitmapAntiPaint bmpPaint = new BitmapAntiPaint();
    Rect checkBoxRect;

    Button checkBtn;
    RegisterTopLayout topBgLayout;
    TitleWithInputCell_Register emailCell;
    TitleWithInputCell_Register nickNameCell;
    TitleWithInputCell_Register paswCell;
    TitleWithInputCell_Register verifyPaswCell;
    int cellHeight;

    Rect grayRect;
    Paint grayPaint;

    TextBurgger iAgreeRegText;

    Paint pLine;

    TextView registerBtn;
    DialogUtil dialogUtil ;
    public ProgressBar progressBar;

    TextBurgger canotRegText;

    /**
     * Only checkBtn's click toggles this flag, and runRegister refuses to send while it is false.
     */
    boolean isAgree = false;
    Dialog dialog;
    /**
     * Optional. While it is null, success only logs and failure skips the callback.
     */
    OnRegisterResultListener onRegisterResultListener;

    /**
     * checkBtn is only assigned in init, so the listener line needs init to have run inside
     * super(context). Field initializers such as isAgree and onClickListener run after super
     * returns and before these lines. sif is then replaced by a new ScreenInfoUtil after init has
     * already used the earlier one.
     */
    public RegisterLayout(Context context) {
        super(context);
        sif = new ScreenInfoUtil(context);
        dialogUtil = new DialogUtil(sif.context);
        checkBtn.setOnClickListener(onClickListener);
    }

    @Override
    protected void init(Context context) {
        setBackgroundResource(R.drawable.android_bg02);

        topBgLayout = new RegisterTopLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (1080.0 * sif.width / 1080.0),
                (int) (597.0 * sif.real_height / 1920.0));
        topBgLayout.setLayoutParams(params);
        addView(topBgLayout);

        // Example on a 720x1280 screen: cellHeight = 147*1280/1920 = 98. The four cells sit at
        // tops 0, 100, 200 and 300, each step adding one cell plus a 2 px gap (3 on the 1920
        // scale).
        cellHeight = (int) (147.0 * sif.real_height / 1920.0);
        emailCell = new TitleWithInputCell_Register(sif);
        params = new RelativeLayout.LayoutParams((int) (964.0 * sif.width / 1080.0), cellHeight);
        params.setMargins((int) (118.0 * sif.width / 1080.0), 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emailCell.setLayoutParams(params);
        emailCell.setIsShowInputBg(false);
        addView(emailCell);
        emailCell.setTitle(getResources().getString(R.string.register_email));
        emailCell.setEditHint(getResources().getString(R.string.register_email_hint));
        emailCell.setRegWatcher("[0-9,a-z,A-Z,.,@]*");
        // setX fixes the cell's left edge at 96 scaled units, whatever position the margin and the
        // centring rule gave it.
        emailCell.setX((int) (96.0 * sif.width / 1080.0));


        nickNameCell = new TitleWithInputCell_Register(sif);
        params = new RelativeLayout.LayoutParams((int) (964.0 * sif.width / 1080.0), cellHeight);
        params.setMargins((int) (118.0 * sif.width / 1080.0), cellHeight + (int) (3.0 * sif.real_height / 1920.0), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nickNameCell.setLayoutParams(params);
        nickNameCell.setIsShowInputBg(false);
        addView(nickNameCell);
        nickNameCell.setTitle(getResources().getString(R.string.register_nickname));
        nickNameCell.setEditHint(getResources().getString(R.string.register_nickname_hint));
        nickNameCell.setX((int) (96.0 * sif.width / 1080.0));


        paswCell = new TitleWithInputCell_Register(sif);
        params = new RelativeLayout.LayoutParams((int) (964.0 * sif.width / 1080.0), cellHeight);
        params.setMargins((int) (118.0 * sif.width / 1080.0), cellHeight * 2 + (int) (6.0 * sif.real_height / 1920.0), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paswCell.setLayoutParams(params);
        paswCell.setIsShowInputBg(false);
        addView(paswCell);
        paswCell.setTitle(getResources().getString(R.string.register_pasw));
        paswCell.setEditHint(getResources().getString(R.string.register_pasw_hint));
        paswCell.setX((int) (96.0 * sif.width / 1080.0));

        paswCell.setRegWatcher("[0-9,a-z,A-Z]*");
        paswCell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        verifyPaswCell = new TitleWithInputCell_Register(sif);
        params = new RelativeLayout.LayoutParams((int) (964.0 * sif.width / 1080.0), cellHeight);
        params.setMargins((int) (118.0 * sif.width / 1080.0), cellHeight * 3 + (int) (9.0 * sif.real_height / 1920.0), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        verifyPaswCell.setLayoutParams(params);
        verifyPaswCell.setIsShowInputBg(false);
        addView(verifyPaswCell);
        verifyPaswCell.setTitle(getResources().getString(R.string.register_confirmpasw));
        verifyPaswCell.setEditHint(getResources().getString(R.string.register_confirmpasw_hint));
        verifyPaswCell.setX((int) (96.0 * sif.width / 1080.0));
        verifyPaswCell.setInputXWithWidth((int) (346.0 * sif.width / 1080.0), (int) (552.0 * sif.width / 1080.0));

        verifyPaswCell.setRegWatcher("[0-9,a-z,A-Z]*");
        verifyPaswCell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        grayRect = new Rect();
        grayRect.set(0, 0, (int) (1080.0 * sif.width / 1080.0), (int) (1612.0 * sif.real_height / 1920.0));
        grayPaint = new Paint();
        grayPaint.setColor(Color.GRAY);


        canotRegText = new TextBurgger();
        canotRegText.setText(sif.context.getString(R.string.register_canot_reg));
        canotRegText.setTextSize((int) (36.0 * sif.real_height / 1920.0)).
                setTextColor(Color.RED).
                setX((int) (50.0 * sif.width / 1080.0)).
                setY(cellHeight * 4 + (int) (8.0 * sif.real_height / 1920.0 + (225.0 * sif.real_height / 1920.0)));

        iAgreeRegText = new TextBurgger();
        iAgreeRegText.setText(sif.context.getString(R.string.register_iagree_reg));
        iAgreeRegText.setTextSize((int) (50.0 * sif.real_height / 1920.0)).setTextColor(Color.argb(255, 84, 37, 106)).
                setTextFakeBold(true).setX((int) (216.0 * sif.width / 1080.0)).
                setY((int) (905.0 * sif.real_height / 1920.0));

        // isAgree is still false here, so the box starts with the unchecked image.
        setIsChecked(isAgree);

        checkBoxRect = new Rect();
        // This is the same 70x70 square at (116, 860) as checkBtn's params below, so the painted
        // box and the clear button line up.
        checkBoxRect.set((int) (116.0 * sif.width / 1080.0), (int) (860.0 * sif.real_height / 1920.0),
                (int) (186.0 * sif.width / 1080.0), (int) (930.0 * sif.real_height / 1920.0));


        pLine = new Paint();
        pLine.setColor(Color.argb(255, 200, 200, 201));
        pLine.setStrokeWidth(3f);

        // Returning true for every event claims the gesture from ACTION_DOWN, so the later UP or
        // CANCEL reaches this view. UP restores the normal image and starts registration, while
        // CANCEL only restores the image.
        registerBtn = new TextView(sif.context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        registerBtn.setBackgroundResource(R.drawable.android_button08_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        registerBtn.setBackgroundResource(R.drawable.android_button08);
                        runRegister();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        registerBtn.setBackgroundResource(R.drawable.android_button08);
                        break;
                }
                return true;
            }
        };
        params = new RelativeLayout.LayoutParams((int) (881.0 * sif.width / 1080.0), (int) (121.0 * sif.real_height / 1920.0));
        params.setMargins(0, (int) (670.0 * sif.real_height / 1920.0), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        registerBtn.setLayoutParams(params);
        registerBtn.setBackgroundResource(R.drawable.android_button08);
        registerBtn.setText(sif.context.getString(R.string.register));
        registerBtn.setGravity(Gravity.CENTER);
        registerBtn.setTextColor(Color.WHITE);
        registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (50.0 * sif.width / 1080.0));
        addView(registerBtn);


        checkBtn = new Button(sif.context);
        params = new RelativeLayout.LayoutParams((int) (70.0 * sif.width / 1080.0), (int) (70.0 * sif.real_height / 1920.0));
        params.setMargins((int) (116.0 * sif.width / 1080.0), (int) (860.0 * sif.real_height / 1920.0), 0, 0);
        checkBtn.setLayoutParams(params);
        // A clear hit area over the box drawn at checkBoxRect.
        checkBtn.setBackgroundColor(Color.TRANSPARENT);
        addView(checkBtn);

        // Hidden until setIsLoading(true). INVISIBLE keeps its place in the layout.
        progressBar = new ProgressBar(sif.context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        addView(progressBar);


    }

    /**
     * Checks the fields in order, then the agreement box, and stops at the first failing one with
     * a toast. The request is sent only when all checks pass.
     */
    private void runRegister() {
        final String account = emailCell.getText();
        final String nickname = nickNameCell.getText();
        final String pasw = paswCell.getText();
        String confirmPasw = verifyPaswCell.getText();


        // checkMail returns "ok" on success. Otherwise it returns a message, which is appended to
        // the email label in the toast.
        String checkMailResult = CheckStringUtil.checkMail(account);
        if(!checkMailResult.equals("ok")) {
            Toast.makeText(sif.context, getResources().getString(R.string.register_email) + checkMailResult,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (nickname == null || nickname.isEmpty()) {
            Toast.makeText(sif.context, getResources().getString(R.string.register_nickname)
                    + getResources().getString(R.string.nospace), Toast.LENGTH_SHORT).show();
            return;
        }

        if (pasw == null || pasw.isEmpty()) {
            Toast.makeText(sif.context, getResources().getString(R.string.register_pasw)
                    + getResources().getString(R.string.nospace), Toast.LENGTH_SHORT).show();
            return;
        }
        // pasw is non-null here, so equals also rejects a null confirmation.
        if (!pasw.equals(confirmPasw)) {
            Toast.makeText(sif.context, getResources().getString(R.string.register_confirmpasw)
                    + getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isAgree) {
            Toast.makeText(sif.context, getResources().getString(R.string.register_canot_reg), Toast.LENGTH_SHORT).show();
            return;
        }

        final ApiUtil au = new ApiUtil(sif.context);
        // The spinner shows before the request and is hidden again on every branch of both
        // callbacks.
        setIsLoading(true);
        au.CreateUser(MainApplication.getInstance().getSID(), MainApplication.getInstance().getPID(), account, pasw,
                nickname, new PostFormProxy() {
                    @Override
                    public void PostSuccess(String result) {

                        ResultObject resultObject = new ResultObject(result);
                        // Success needs result 1 and a JSON body. Result 1 without a body only
                        // logs, and the user stays on this screen.
                        if (resultObject.getResult() == 1) {
                            if (resultObject.getJSONObject() != null) {
                                au.GetCreateUserResultMessage(resultObject.getJSONObject());
                                Toast.makeText(sif.context, getResources().getString(R.string.register_success), Toast.LENGTH_SHORT).show();

                                // The account is saved and the listener told before the activity
                                // switch, so both happen even though this activity finishes below.
                                new SPrefUtil(sif.context).saveAccount(account);
                                if (onRegisterResultListener != null) {
                                    onRegisterResultListener.onSuccess();
                                } else {
                                    Log.d(TAG, "CreateUser PostSuccess onRegisterResultListener == null");
                                }

                                // getContext() must be an Activity. MemberActivity gets auto=true
                                // with the account and password just entered, and finish() removes
                                // this screen from the back stack.
                                Activity activity = (Activity) getContext();
                                Intent intent = new Intent();
                                intent.setClass(activity, MemberActivity.class);
                                intent.putExtra("auto", true);
                                intent.putExtra("account", account);
                                intent.putExtra("password", pasw);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(0,0);
                                activity.finish();
                            } else {
                                Log.d(TAG, "CreateUser PostSuccess getJSONObject == null");
                            }
                        } else {
                            Log.d(TAG, "CreateUser PostSuccess Result !=1 code: " + resultObject.getCode());
                            Log.d(TAG, "CreateUser PostSuccess Result !=1 Message: " + resultObject.getMessage());
                            // A server rejection shows alertErr but does not call onFailed. Only
                            // PostFailed does that.
                            alertErr(resultObject);
                        }
                        setIsLoading(false);
                    }

                    @Override
                    public void PostFailed(Exception e) {
                        setIsLoading(false);
                        alert(sif.getResString(R.string.system_canot_connect_server));
                        if (onRegisterResultListener != null) onRegisterResultListener.onFailed();
                    }
                });
    }

    /**
     * Picks the image from the isAgree field, which every caller also passes in. Each call decodes
     * a fresh bitmap, and postInvalidate asks for a redraw so dispatchDraw paints it.
     */
    private void setIsChecked(boolean isChecked) {
        if (isAgree) {
            checkBoxBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_check_box_ok);

        } else {
            checkBoxBmp = BitmapFactory.decodeResource(getResources(), R.drawable.android_check_box);
        }
        postInvalidate();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The flag flips first, so setIsChecked reads the new value.
            isAgree = !isAgree;
            setIsChecked(isAgree);
        }
    };


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The agreement box and its line, under checkBtn's clear hit area.
        canvas.drawBitmap(checkBoxBmp, null, checkBoxRect, bmpPaint);
        // iAgreeRegText is not a child view, so it appears only because it is drawn here on every
        // pass.
        iAgreeRegText.drawText(canvas);
    }

    @Override
    public void setIsLoading(boolean isLoading) {
        if(isLoading) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        }
    }

    public void setOnRegisterResultListener(OnRegisterResultListener onRegisterResultListener) {
        this.onRegisterResultListener = onRegisterResultListener;
    }

    /**
     * onSuccess runs after a successful create, before MemberActivity starts. onFailed runs only
     * after a connection failure, not after a server rejection.
     */
    public interface OnRegisterResultListener {
        public void onSuccess();

        public void onFailed();
    }

}
