/*
 * Builds a scrolling application form: a top section from AffiliateITopLayout, a note field on a
 * white rounded card, and an apply button, sized as fractions of a 1080 by 1920 reference screen.
 * The button merges the top section's message with the note via getData, rejects a null or empty
 * Name or Mobile, shows loading and posts through ApiUtil.Cooperate. Result 1 finishes the hosting
 * Activity; otherwise alertErr or a connection alert appears, and loading is cleared. A
 * TextWatcher trims notes past 500 characters, and the scroll view passes drags starting on a
 * scrollable note to the note.
 */
package com.ixvinor.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.CooperateGson;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.view.AffiliateITopLayout;
import com.ixvinor.view.TitleWithInputCell;

public class AffiliateLayout extends AbsLayout {
    public String TAG = AffiliateLayout.class.getSimpleName();

    RectF boundRect;
    Paint boundPaint;
    EditText edittext ;
    TextView affbutton;
    public AffiliateITopLayout affiliateITopLayout;
    TitleWithInputCell nameCell;
    TitleWithInputCell qqCell;
    TitleWithInputCell weixinCell;
    TitleWithInputCell lineCell;
    TitleWithInputCell phoneCell;

    private RelativeLayout contentLayout;
    int cellHeight;
    Dialog dialog;
    ScrollView scrollView;
    DialogUtil du;
    /**
     * affbutton and edittext are only created in init, so they must already exist when
     * super(context) returns; the watcher and click listener field initializers run after super
     * returns and before these lines, so both are non-null here.
     */
    public AffiliateLayout(Context context) {
        super(context);
        du = new DialogUtil(context);
        affbutton.setOnClickListener(onClickAffListener);
        edittext.addTextChangedListener(watcher);
    }

    @Override
    protected void init(Context context){
        this.setBackgroundResource(R.drawable.android_bg01);

        scrollView = new ScrollView(sif.context){
            // Tracks, across events, whether the current gesture began inside the edit text. It is
            // set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
            boolean editTouch = false;
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                Rect editBound = new Rect(edittext.getLeft(), edittext.getTop(), edittext.getRight(), edittext.getBottom());
                // The edit text's bounds are in content coordinates, so the scroll offset is added.
                boolean isEditTouch = editBound.contains((int) ev.getX(), (int) ev.getY() + getScrollY());
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if(isEditTouch) editTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: editTouch = false; break;
                }
                // While a touch that started on the scrollable edit text is active, let the edit text scroll
                if(editTouch){
                    // The non-short-circuit | checks both directions; if the note can scroll
                    // either way, the whole gesture goes to it and the scroll view itself does not
                    // scroll, otherwise the scroll view handles the gesture normally.
                    if(edittext.canScrollVertically(-1)|edittext.canScrollVertically(1) ){
                        // The event is moved into the edit text's own coordinates and back.
                        ev.offsetLocation(-edittext.getLeft(), getScrollY() - edittext.getTop());
                        edittext.dispatchTouchEvent(ev);
                        // Undoing the shift leaves the event as the caller passed it.
                        ev.offsetLocation(edittext.getLeft(), edittext.getTop() - getScrollY());
                        return true;
                    }else{
                        return super.dispatchTouchEvent(ev);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return super.onInterceptTouchEvent(ev);
            }
        };
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin is 160/1080 of the width, e.g. 106 px on a 720 px wide screen
        // (720*160/1080 = 106.67, truncated), leaving a strip below the scroll view uncovered.
        lp.setMargins(0,0,0,(int)(sif.width*160f/1080f));
        scrollView.setLayoutParams(lp);
        this.addView(scrollView);

        contentLayout = new RelativeLayout(sif.context){
            @Override
            protected void dispatchDraw(Canvas canvas) {
                try{
                    // The card is painted before the children so the note and button sit on top of
                    // it; the corner radius is a fixed 30 px whatever the screen size, and any
                    // drawing exception is ignored so the children still draw.
                    canvas.drawRoundRect(boundRect, 30, 30, boundPaint);
                }catch (Exception e){}
                super.dispatchDraw(canvas);
            }

        };
        // A fixed content height of 1600/1920 of real_height (1600 px on a 1920 px screen); the
        // scroll view can only scroll when this exceeds its own height.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(sif.real_height*1600f/1920f));
        contentLayout.setLayoutParams(llp);
        scrollView.addView(contentLayout);

        affiliateITopLayout = new AffiliateITopLayout(sif.context);
        RelativeLayout.LayoutParams lp_i_top = new RelativeLayout.LayoutParams((int)(sif.width*1080f/1080f), (int)(sif.real_height*765f/1920f));
        affiliateITopLayout.setLayoutParams(lp_i_top);
        contentLayout.addView(affiliateITopLayout);

        boundRect = new RectF();
        boundPaint = new Paint();
        // The card spans x 58..1022 and y 875..1295 in reference units; the note at 98,915, sized
        // 884 by 340, ends at x 982 and y 1255, so it sits 40 units inside every edge of the card.
        boundRect.set((int)(sif.width*58f/1080f), (int)(sif.real_height*875f/1920f), (int)(sif.width*1022f/1080f), (int)(sif.real_height*1295f/1920f));
        boundPaint.setColor(Color.WHITE);

        edittext = new EditText(context);
        RelativeLayout.LayoutParams etlp = new RelativeLayout.LayoutParams((int)(sif.width*884f/1080f), (int)(sif.real_height*340f/1920f));
        etlp.setMargins((int)(sif.width*98f/1080f), (int)(sif.real_height*915f/1920f), 0, (int)(sif.real_height*200/1920f));
        edittext.setLayoutParams(etlp);
        contentLayout.addView(edittext);
        edittext.setBackgroundColor(Color.TRANSPARENT);
        edittext.setTextColor(Color.BLACK);
        edittext.setGravity(Gravity.LEFT | Gravity.TOP);
        // Text size is in pixels, 50/1920 of the real height, so it scales with the screen rather
        // than with the user's font setting.
        edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(sif.real_height*50f/1920f));
        // Swaps to the pressed drawable on down and back on up or cancel, then defers to super so
        // the click listener still fires.
        affbutton = new TextView(sif.context){
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN: affbutton.setBackgroundResource(R.drawable.android_button08_press); break;
                    case MotionEvent.ACTION_UP: affbutton.setBackgroundResource(R.drawable.android_button08); break;
                    case MotionEvent.ACTION_CANCEL: affbutton.setBackgroundResource(R.drawable.android_button08); break;
                }
                return super.onTouchEvent(ev);
            }
        };
        RelativeLayout.LayoutParams affButtonLp = new RelativeLayout.LayoutParams((int)(sif.width*881f/1080f), (int)(sif.real_height*121f/1920f));
        // A top margin of 1359 places the button 64 reference units below the card's bottom edge
        // at 1295; CENTER_HORIZONTAL centres its 881-of-1080 width.
        affButtonLp.setMargins(0, (int)(sif.real_height*1359f/1920f), 0,(int)(sif.real_height*200f/1920f));
        affButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        affbutton.setLayoutParams(affButtonLp);
        affbutton.setBackgroundResource(R.drawable.android_button08);
        affbutton.setText(sif.context.getString(R.string.affiliate_apply));
        affbutton.setGravity(Gravity.CENTER);
        affbutton.setTextColor(Color.WHITE);
        affbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sif.width*50f/1080f));
        contentLayout.addView(affbutton);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setOnTypeClickListener(View.OnClickListener listener){
        affiliateITopLayout.setOnTypeClickListener(listener);
    }

    /**
     * Returns null only when the top section is missing; otherwise the top section's message is
     * reused with Note overwritten by the current note text, replacing any Note it already
     * carried.
     */
    public CooperateGson.Message getData(){
        if(affiliateITopLayout==null) return null;
        CooperateGson.Message message = affiliateITopLayout.getData();
        message.Note = edittext.getText().toString();
        return message;
    }

    /**
     * Replaces the note text on the main thread; the replacement is exactly 500 characters, so the
     * watcher it triggers passes the length check and posts nothing further.
     */
    class CutStringRunnable implements Runnable{
        String cutString;

        public CutStringRunnable(String cutString)
        {
            this.cutString = cutString;
        }

        @Override
        public void run() {
            Log.e(TAG, "run setText");
            if(edittext==null) return;
            if(cutString==null) return;
            edittext.setText(cutString);
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Limit the note to 500 characters
            if (editable != null && editable.length() > 500) {
                Log.e(TAG, "length > 500");
                // Posting defers the replacement until the current edit returns instead of
                // changing the text from inside the watcher; e.g. pasting 620 characters keeps
                // characters 0 to 499.
                String cutString = editable.toString().substring(0, 500);
                handler.post(new CutStringRunnable(cutString));
            }
        }
    };

    View.OnClickListener onClickAffListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            CooperateGson.Message message = getData();
            // Only Name and Mobile are checked; the note may be empty.
            if(message.Name==null || message.Mobile==null || "".equals(message.Name) || "".equals(message.Mobile)){
                Toast.makeText(getContext(), getResources().getString(R.string.affliate_correctplease), Toast.LENGTH_SHORT).show();
                return;
            }
            // Loading stays on until one of the two callbacks below clears it.
            setIsLoading(true);

            ApiUtil apiUtil = new ApiUtil(getContext());
            apiUtil.Cooperate(message, new PostFormProxy() {
                @Override
                public void PostSuccess(String response)
                {
                    ResultObject resultObject = new ResultObject(response);
                    Log.d(TAG, "cooperate PostSuccess response : " + response);
                    // Result 1 counts as success: the finish toast appears only when a JSON object
                    // came back, but the Activity is closed either way, with
                    // overridePendingTransition(0,0) suppressing the exit animation; getContext()
                    // must be an Activity for these casts.
                    if(resultObject.getResult()==1){
						if(resultObject.getJSONObject() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.affliate_finish), Toast.LENGTH_SHORT).show();
						}
						else {
							Log.d(TAG, "GetActor getJSONObject = null");
						}
						((Activity) getContext()).finish();
                        ((Activity) getContext()).overridePendingTransition(0,0);
					}
					else{
						Log.d(TAG, "GetChannel PostSuccess Result !=1 code: "+resultObject.getCode());
                        Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: "+resultObject.getMessage());
						alertErr(resultObject);
                    }
                    // Cleared after both branches, including after finish() was requested.
                    setIsLoading(false);
                }

                @Override
                public void PostFailed(Exception e)
                {
					// Any exception from the request maps to one generic connection message.
					alert(sif.getResString(R.string.system_canot_connect_server));
                    setIsLoading(false);
                }
            });
        }
    };
}
