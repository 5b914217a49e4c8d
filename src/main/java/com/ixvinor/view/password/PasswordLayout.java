/*
 * Hosts a twelve-key keypad, a four-dot progress row and two text lines, and runs three modes:
 * INPUT collects a new four-digit code, CHECK collects it again to confirm it, and PASS checks an
 * entry against the saved code. Each key tap goes to the onClick listener, which adds or removes a
 * digit in the current mode's list and then calls checkPass. checkPass updates the dots and, on
 * the fourth digit, posts the next step through handlerPass after 200 ms. A matching confirmation
 * saves a PasswordObject, a matching PASS entry finishes the Activity, and a mismatch clears the
 * list and asks again.
 */
package com.ixvinor.view.password;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.gson.PasswordObject;

import java.util.ArrayList;

/**
 * 密码布局（含有12个按键）
 */
public class PasswordLayout extends RelativeLayout {
    /**
     * Current mode; it picks which digit list taps edit, which label set initButton uses and what
     * checkPass does once four digits are in.
     */
    TYPE type = TYPE.INPUT;
    ArrayList<PasswordButton> passWords = new ArrayList<PasswordButton>();
    /**
     * Labels by key index: key i sits at column i % 3 and row i / 3, so index 9 is the bottom-left
     * key handled as cancel, 10 is 0 and 11 is the back key.
     */
    String[] buttonString = {"1", "2", "3"
            , "4", "5", "6", "7", "8", "9", "取消", "0", "<-"};
    /**
     * Label set for PASS mode, where the cancel key shows no label and its taps are ignored.
     */
    String[] buttonPassString = {"1", "2", "3"
            , "4", "5", "6", "7", "8", "9", "", "0", "<-"};
    /**
     * Digits of the new code, kept through CHECK as the value the confirmation is compared with.
     */
    ArrayList<String> inputDigits = new ArrayList<String>();
    ArrayList<String> checkDigits = new ArrayList<String>();
    ArrayList<String> passDigits = new ArrayList<String>();
    /**
     * Created with no looper argument, so posted checks run on the thread that builds this layout.
     */
    Handler handlerPass = new Handler();
    int errorCount = 0;
    Runnable passCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Joins the first entry and the confirming entry into strings; on a match the joined
            // code is saved and the Activity finishes.
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : inputDigits) {
                stringBuilder.append(str);
            }
            StringBuilder stringBuilderCheck = new StringBuilder();

            for (String str : checkDigits) {
                stringBuilderCheck.append(str);
            }
            if (stringBuilder.toString().equals(stringBuilderCheck.toString())) {
                PasswordObject passwordObject = new PasswordObject();
                passwordObject.password = stringBuilder.toString();
                passwordObject.save(getContext());
                ((Activity) getContext()).finish();
            } else {
                Toast.makeText(getContext(), "确认密码错误！", Toast.LENGTH_SHORT).show();
                // Only the confirming digits are cleared, so the user retries against the same
                // first entry; setType rebuilds the keys and dots, and checkPass then shows empty
                // dots and drops any pending check.
                checkDigits.clear();
                setType(TYPE.CHECK);
                setHint("确认密码错误，请重新输入。");
                checkPass();
            }
        }
    };
    Runnable passPassRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder stringBuilderPass = new StringBuilder();
            for (String str : passDigits) {
                stringBuilderPass.append(str);
            }
            PasswordObject passwordObject = new PasswordObject();
            // Reads the saved code and compares it with the four digits just entered; a match
            // finishes the Activity.
            passwordObject.load(getContext());
            if (passwordObject.password.equals(stringBuilderPass.toString())) {
                ((Activity) getContext()).finish();
            } else {
                Toast.makeText(getContext(), "输入密码错误", Toast.LENGTH_SHORT).show();
                errorCount++;
                // A wrong entry clears the digits and empties the dots, and the mode stays PASS
                // for another try.
                passDigits.clear();
                checkPass();
                setHint("密码错误，请重新输入。");
            }
        }
    };
    Dialog dialog;
    PasswordButton.PasswordClickListener onClick = new PasswordButton.PasswordClickListener() {
        @Override
        public void onClick(String num, int key) {
            // The cancel key finishes the Activity in every mode except PASS, where it does
            // nothing.
            if (key == 9) {//取消按键
                if (type == TYPE.PASS) {
                    return;
                }
                ((Activity) getContext()).finish();
                return;
            }
            // The back key removes the last digit from the current mode's list and does nothing
            // when that list is empty.
            if (key == 11) {
                if (type == TYPE.INPUT) {
                    if (inputDigits.size() > 0) {
                        inputDigits.remove(inputDigits.size() - 1);
                    }
                } else if (type == TYPE.PASS) {
                    if (passDigits.size() > 0) {
                        passDigits.remove(passDigits.size() - 1);
                    }
                } else {
                    if (checkDigits.size() > 0) {
                        checkDigits.remove(checkDigits.size() - 1);
                    }
                }
                checkPass();
                return;
            }
            if (type == TYPE.INPUT) {
                // Each list holds at most four digits; further digit taps add nothing, though
                // checkPass still runs.
                if (inputDigits.size() < 4) {
                    inputDigits.add(num);
                }
            } else if (type == TYPE.PASS) {
                if (passDigits.size() < 4) {
                    passDigits.add(num);
                }
            } else {
                if (checkDigits.size() < 4) {
                    checkDigits.add(num);
                }
            }
            checkPass();
        }
    };
    PassBoard passBoard;
    TextBurgger titleText;
    TextBurgger hintText;
    int mWidth;
    int mHeight;
    /**
     * Width divided by 1080, used to scale gaps, margins and text size to the screen width.
     */
    float ratioX;

    public PasswordLayout(Context context) {
        super(context);
        setBackgroundColor(Color.argb(255, 48, 48, 48));
        init();
    }

    private void init() {
        initButton();
        titleText = new TextBurgger();
        titleText.setTextColor(Color.WHITE);
        titleText.setText("请输入密码");
        hintText = new TextBurgger();
        hintText.setTextColor(Color.argb(200, 235, 235, 235));
        hintText.setText("");
    }

    private void initButton() {
        // Discards the old keys and progress row before building new ones, so calling this again,
        // as setType does, also resets the dots.
        removeAllViews();
        passWords.clear();
        Context context = getContext();
        for (int i = 0; i < 12; i++) {
            PasswordButton passwordButton = new PasswordButton(context);
            passwordButton.setNum((type == TYPE.PASS) ? buttonPassString[i] : buttonString[i]);
            passwordButton.setKey(i);
            passwordButton.setOnPasswordClickListener(onClick);
            // Each key is a third of the width wide and a sixth of it plus 5 tall. The grid's top
            // is mHeight minus four key heights, three 40-scaled gaps and a 150-scaled bottom
            // margin. With width 1080 and height 1920, keys are 185 tall and the grid starts at
            // 910, each row 225 lower, so the last row ends at 1770, 150 above the bottom. During
            // construction mWidth is 0, so measureView later recomputes these values.
            LayoutParams layoutParams = new LayoutParams(
                    mWidth / 3
                    , mWidth / 3 / 2 + 5);
            layoutParams.setMargins(
                    (i % 3) * (mWidth / 3)
                    , (int) ((
                                            (mHeight - (mWidth / 3 / 2 + 5) * 4)
                            - (40 * ratioX) * 3
                            - (150 * ratioX)
                    ))
                            + (int) (
                                    (mWidth / 3 / 2 + 5) * (i / 3)
                            + (i / 3 * (40 * ratioX)))
                    , 0, 0);
            passwordButton.setLayoutParams(layoutParams);
            addView(passwordButton);
            passWords.add(passwordButton);

        }
        passBoard = new PassBoard(context);
        // The dot row is a sixth of the width tall and ends 150-scaled above the grid; in the 1080
        // by 1920 example it is 180 tall with its top at 580.
        LayoutParams layoutParams2 = new LayoutParams(
                mWidth
                , mWidth / 3 / 2);
        layoutParams2.setMargins(
                0
                , (int) (((mHeight - (mWidth / 3 / 2 + 5) * 4)
                        - (40 * ratioX) * 3
                        - (150 * ratioX))
                        - mWidth / 3 / 2
                        - (150 * ratioX))
                , 0, 0);
        passBoard.setLayoutParams(layoutParams2);
        addView(passBoard);
        passBoard.setPoint(0);

    }

    public void setTitle(String title) {
        if (title == null) title = "";
        titleText.setText(title);
        titleText.setX(mWidth / 2 - titleText.getTextWidth() / 2);
        // Places the title above the middle of the space over the dot row: in the example that
        // space is 580 tall, so the title's y is 290 minus 15 minus its text height.
        titleText.setY((int) (
                (int) (
                        mHeight - ((mWidth / 3 / 2 + 5) * 4)
                                - (40 * ratioX) * 3
                                - (150 * ratioX)
                                - mWidth / 3 / 2
                                - (150 * ratioX)
                ) / 2 - 15 * ratioX - titleText.getTextHeight()));
        postInvalidate();
    }

    public void setHint(String title) {
        if (title == null) title = "";
        hintText.setText(title);
        hintText.setX(mWidth / 2 - hintText.getTextWidth() / 2);
        // The hint sits the same 15-scaled distance below that middle, at 305 in the example, so
        // the title and hint lie on either side of it.
        hintText.setY((int) (
                (int) (
                        mHeight - ((mWidth / 3 / 2 + 5) * 4)
                                - (40 * ratioX) * 3
                                - (150 * ratioX)
                                - mWidth / 3 / 2
                                - (150 * ratioX)
                ) / 2 + 15 * ratioX));
        postInvalidate();
    }

    private void measureView() {
        // Recomputes each key's and the dot row's layout parameters with the same formulas as
        // initButton, because the ones made during construction used a zero size; title and hint
        // are re-placed after their text size, 50 per 1080 of width, is set.
        ratioX = mWidth / 1080f;
        int textSite = (int) (50 * ratioX);
        for (int i = 0; i < 12; i++) {
            PasswordButton passwordButton = passWords.get(i);
            LayoutParams layoutParams = new LayoutParams(mWidth / 3
                    , mWidth / 3 / 2 + 5);
            layoutParams.setMargins(
                    (i % 3) * (mWidth / 3)
                    , (int) (((mHeight - (mWidth / 3 / 2 + 5) * 4)
                            - (40 * ratioX) * 3
                            - (150 * ratioX))
                    )
                            + (int) ((mWidth / 3 / 2 + 5) * (i / 3)
                            + (i / 3 * (40 * ratioX)))
                    , 0, 0);
            passwordButton.setLayoutParams(layoutParams);
        }
        LayoutParams layoutParams2 = new LayoutParams(
                mWidth
                , mWidth / 3 / 2);
        layoutParams2.setMargins(
                0
                , (int) (((mHeight - (mWidth / 3 / 2 + 5) * 4)
                        - (40 * ratioX) * 3
                        - (150 * ratioX))
                        - mWidth / 3 / 2
                        - (150 * ratioX))
                , 0, 0);
        passBoard.setLayoutParams(layoutParams2);
        titleText.setTextSize(textSite);
        setTitle(titleText.getText());
        hintText.setTextSize(textSite);
        setHint(hintText.getText());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mWidth != width || mHeight != height) {//改变才重新加载尺寸信息
            mWidth = width;
            mHeight = height;
            measureView();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the title and hint are painted over them.
        super.dispatchDraw(canvas);
        titleText.drawText(canvas);
        hintText.drawText(canvas);
    }

    public void setType(TYPE inputPass) {
        type = inputPass;
        // Rebuilding the keys applies the label set for the new mode and resets the dots to zero.
        initButton();
        if (type == TYPE.CHECK) {
            setTitle("确认密码");
            setHint("");
        } else if (type == TYPE.PASS) {
            setTitle("输入密码");
            setHint("请输入密码");
        } else {
            setTitle("请输入密码");
        }
    }

    private void checkPass() {
        if (type == TYPE.INPUT) {
            passBoard.setPoint(inputDigits.size());
            if (inputDigits.size() == 4) {
                // A new runnable is posted on each such call; after 200 ms it empties the dots and
                // switches to CHECK without rebuilding the keys, keeping inputDigits for the later
                // comparison.
                handlerPass.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passBoard.reset();
                        type = TYPE.CHECK;
                        setTitle("确认密码");
                        setHint("");
                    }
                }, 200);
            }
        } else if (type == TYPE.PASS) {
            passBoard.setPoint(passDigits.size());
            if (passDigits.size() == 4) {
                // The check runs 200 ms after the fourth digit; dropping below four digits, as the
                // back key does, removes any pending check so it cannot run on a shorter entry.
                handlerPass.postDelayed(passPassRunnable, 200);
            } else {
                handlerPass.removeCallbacks(passPassRunnable);
            }
        } else {
            passBoard.setPoint(checkDigits.size());
            if (checkDigits.size() == 4) {
                // The confirming entry uses the same delayed check, cancelled in the same way when
                // a digit is removed.
                handlerPass.postDelayed(passCheckRunnable, 200);
            } else {
                handlerPass.removeCallbacks(passCheckRunnable);
            }

        }
    }

    public enum TYPE {
        INPUT, CHECK, PASS
    }
}
