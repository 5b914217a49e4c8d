/*
 * Builds a contact-service screen from children placed at absolute offsets, each sized as a
 * fraction of a 1080x1920 reference taken from sif. The screen has a top background, three
 * title/value rows for account, device model and Android release, two transparent click buttons,
 * and a content area. The content area holds either a frequent-question list or a question-history
 * list. setOftenQuestMode and setQuestHistoryMode swap that content: each releases the other list,
 * clears the content area and adds a fresh list. dispatchDraw paints extra decorations behind the
 * children, and onDestroy drops references and releases whichever lists exist.
 */
package com.ixvinor.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv1024.R;
import com.ixvinor.adapter.ContactServiceAdapter;
import com.ixvinor.app.MainApplication;
import com.ixvinor.object.TextBurgger;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.view.ContactServiceHistoryLayout;
import com.ixvinor.view.ContactServiceOftenLayout;
import com.ixvinor.view.ContactServiceTypeButton;
import com.ixvinor.view.SuggestReportTopLayout;
import com.ixvinor.view.TextCell;

import java.util.ArrayList;

public class ContactServiceLayout extends AbsLayout implements View.OnClickListener {

    private static final String TAG = ContactServiceLayout.class.getSimpleName();
    ContactServiceTypeButton oftenQuestionBtn, questionHistoryBtn;
    public Button oftenQuestionClick, questionHistoryClick;
    View.OnClickListener onClickListener;
    TextBurgger listViewTitleBurgger;
    Paint listviewTitlePaint;
    RectF listviewTitleRect;
    ArrayList<String> questions;
    int cellHeight;
    TextCell accountCell, phoneCell, systemCell;
    ContactServiceAdapter adapter;
    SuggestReportTopLayout topBgLayout;

    private RelativeLayout contentLayout;
    public ContactServiceOftenLayout oftenQuestLayout;

    /**
     * The constructor writes to accountCell right after super(context), so init must already have
     * created the cells by the time the superclass constructor returns.
     */
    public ContactServiceLayout(Context context) {
        super(context);

        // When getUser_2 returns null, the account row keeps only its title and shows no nickname.
        MemberObject user = MainApplication.getInstance().getUser_2();
        if (user != null) {
            accountCell.setText(user.getNickName());
        }
    }


    @Override
    protected void init(Context context) {

        topBgLayout = new SuggestReportTopLayout(context);
        // Width reduces to sif.width; the height scales 372 of 1920, so a real_height of 2400
        // gives 465 px.
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams((int) (1080.0 * sif.width / 1080.0), (int) (sif.real_height * 372.0 / 1920.0));
        topBgLayout.setLayoutParams(params10);
        this.addView(topBgLayout);

        this.setBackgroundResource(R.drawable.android_bg02);

        //帳號, 裝置, 系統
        cellHeight = (int) (sif.real_height * 84.0 / 1920.0);
        accountCell = new TextCell(sif);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                (int) (1080.0 * sif.width / 1080.0), cellHeight);

        params1.setMargins(0, cellHeight, 0, 0);

        accountCell.setLayoutParams(params1);
        addView(accountCell);
        accountCell.setTitle(getResources().getString(R.string.suggestreport_account));

        phoneCell = new TextCell(sif);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                (int) (1080.0 * sif.width / 1080.0), cellHeight);
        params2.setMargins(0, cellHeight * 2, 0, 0);

        phoneCell.setLayoutParams(params2);
        addView(phoneCell);
        phoneCell.setTitle(getResources().getString(R.string.suggestreport_phone));
        phoneCell.setText(Build.MODEL);

        systemCell = new TextCell(sif);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                (int) (1080.0 * sif.width / 1080.0), cellHeight);
        params3.setMargins(0, cellHeight * 3, 0, 0);

        systemCell.setLayoutParams(params3);
        addView(systemCell);
        systemCell.setTitle(getResources().getString(R.string.suggestreport_system));
        String version = Build.VERSION.RELEASE;
        systemCell.setText("Android " + version);



        // Each button is 480/1080 of the width and sits at 440/1920 of the height. This one starts
        // at x=60/1080, so at a width of 1080 it spans 60 to 540 px.
        oftenQuestionClick = new Button(sif.context);
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams((int) (480.0 * sif.width / 1080.0), (int) (sif.real_height * 140.0 / 1920.0));
        params22.setMargins((int) (sif.width * 60.0 / 1080.0), (int) (sif.real_height * 440.0 / 1920.0), 0, 0);
        oftenQuestionClick.setLayoutParams(params22);
        oftenQuestionClick.setBackgroundColor(Color.TRANSPARENT);

        addView(oftenQuestionClick);


        // Starts at x=540/1080, right where the first button ends, so the two cover 60 to 1020 px
        // with no gap at a width of 1080.
        questionHistoryClick = new Button(sif.context);
        RelativeLayout.LayoutParams params33 = new RelativeLayout.LayoutParams((int) (480.0 * sif.width / 1080.0), (int) (sif.real_height * 140.0 / 1920.0));
        params33.setMargins((int) (sif.width * 540.0 / 1080.0), (int) (sif.real_height * 440.0 / 1920.0), 0, 0);
        questionHistoryClick.setLayoutParams(params33);
        questionHistoryClick.setBackgroundColor(Color.TRANSPARENT);

        addView(questionHistoryClick);

        // contentLayout must exist before setOnItemMode runs, because addOftenQuestLayout calls
        // removeAllViews and addView on it.
        initContentView();
        setOftenQuestMode();

    }
    private void initContentView() {
        contentLayout = new RelativeLayout(sif.context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin matches the buttons' top (440/1920 of the height), so the list area
        // starts where the buttons do. The bottom margin scales from width, not height: 160 px at
        // a width of 1080.
        param.setMargins(0, (int)(sif.real_height * 440.0 / 1920.0), 0,
                (int)(sif.width * 160.0 / 1080.0));
        contentLayout.setLayoutParams(param);
        addView(contentLayout);
    }

    /**
     * The history list is released before the content is cleared, so only one list is live at a
     * time. A new ContactServiceOftenLayout is built on every switch.
     */
    private void addOftenQuestLayout() {
        if (questLayoutHistoryLayout != null) {
            questLayoutHistoryLayout.release();
        }
        contentLayout.removeAllViews();

        oftenQuestLayout = new ContactServiceOftenLayout(sif.context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        oftenQuestLayout.setLayoutParams(param);
        // This reapplies the listener stored by setOnItemClickListener, so a listener set earlier
        // survives switching modes. It is null if none has been set yet.
        oftenQuestLayout.setOnItemClickListener(onItemClickListener);
        contentLayout.addView(oftenQuestLayout);
    }
    /**
     * This mirrors addOftenQuestLayout: it releases the frequent list, clears the content area and
     * adds a fresh history list.
     */
    private void addQuestHistoryLayout() {
        if (oftenQuestLayout != null) {
            oftenQuestLayout.release();
        }
        contentLayout.removeAllViews();
        questLayoutHistoryLayout = new ContactServiceHistoryLayout(sif.context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        questLayoutHistoryLayout.setLayoutParams(param);
        contentLayout.addView(questLayoutHistoryLayout);
        // Loading starts only after the view is attached to contentLayout.
        questLayoutHistoryLayout.loadData();
    }

    /**
     * The click listener is not registered on this layout itself. It goes to both transparent
     * buttons, and a null check skips any button not yet created.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (null != oftenQuestionClick) {
            oftenQuestionClick.setOnClickListener(l);
        }
        if (null != questionHistoryClick) {
            questionHistoryClick.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
    }


    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The listener is stored for later mode switches and also applied to the current
     * oftenQuestLayout, so it must be called after init has built that list.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        oftenQuestLayout.setOnItemClickListener(onItemClickListener);
    }

    public ContactServiceHistoryLayout questLayoutHistoryLayout;
    /**
     * Paints in layers: title rectangle first, then the two type buttons, then the children via
     * super, then the title text on top. Each decoration sits in its own try block, so a failing
     * draw never stops the children from painting.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            canvas.drawRect(listviewTitleRect, listviewTitlePaint);
        } catch (Exception e) {
        }

        // The first button is shifted to x = width*430/1080/2 (215 px at a width of 1080) and y =
        // three row heights (252 px at a real_height of 1920).
        try {
            canvas.save();
            canvas.translate(
                    (int) (sif.width * 430.0 / 1080.0 / 2.0), cellHeight * 3);
            oftenQuestionBtn.draw(canvas);

        } catch (Exception e) {
        } finally {
            // restore sits in finally so the translation never carries into the next decoration,
            // even when draw throws.
            try {
                canvas.restore();
            } catch (Exception e) {
            }
        }
        try {
            canvas.save();
            // The second button uses 1130/1080/2 of the width, which is 565 px at a width of 1080,
            // on the same y as the first.
            canvas.translate(
                    (int) (sif.width * 1130.0 / 1080.0 / 2.0), cellHeight * 3);
            questionHistoryBtn.draw(canvas);

        } catch (Exception e) {
        } finally {
            try {
                canvas.restore();
            } catch (Exception e) {
            }
        }

        super.dispatchDraw(canvas);
        if (listViewTitleBurgger != null) {
            listViewTitleBurgger.drawText(canvas);
        }
    }

    public CharSequence getQuestion(int index) {
        return questions.get(index);
    }


    public void setOftenQuestMode(){
        addOftenQuestLayout();
    }

    public void setQuestHistoryMode(){
        addQuestHistoryLayout();
    }


    public String getQuestHistoryMode(int index){
        return questions.get(index);
    }

    /**
     * Clears references first, then releases both lists if present, then detaches every child,
     * including the content area.
     */
    public void onDestroy() {
        accountCell = null;
        phoneCell = null;
        systemCell = null;
        listViewTitleBurgger = null;
        adapter = null;
        oftenQuestionBtn = null;
        questionHistoryBtn = null;
        if (oftenQuestLayout != null) {
            oftenQuestLayout.release();
        }
        if (questLayoutHistoryLayout != null) {
            questLayoutHistoryLayout.release();
        }
        removeAllViews();
    }
}
