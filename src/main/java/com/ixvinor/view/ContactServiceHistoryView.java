/*
 * Draws one question-and-reply history entry as a custom View: a light grey block holding a "問"
 * label, a timestamp and wrapped question text, then a purple strip behind the "答" label with the
 * reply time and wrapped reply text beneath it. Every offset and size is given on a 1080x1920
 * reference and scaled by the screen's width or real height. The setters place each text object by
 * stacking the heights of the rows above it, and onDraw only paints what they placed.
 * getCellHeight adds up the same heights so a list row can be sized.
 */
package com.ixvinor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import com.ixvinor.object.TextBurgger;

import o.screeninfoo.ScreenInfoUtil;

public class ContactServiceHistoryView extends View {
    /**
     * Time and content form the question block; replyTime and replyContent form the answer block.
     */
    TextBurgger timeBurgger = new TextBurgger();
    TextBurgger contentBurgger = new TextBurgger();
    TextBurgger replyTimeBurgger = new TextBurgger();
    TextBurgger replyContentBurgger = new TextBurgger();

    /**
     * Fixed single-character labels; the question label's position is set once in init, the answer
     * label's in setContent.
     */
    TextBurgger questBurgger = new TextBurgger();
    TextBurgger answerBurgger = new TextBurgger();

    /**
     * questRect is the background of the whole question block, while answerRect only spans the
     * answer label's width.
     */
    Rect questRect = new Rect();
    Paint questPaint = new Paint();
    Rect answerRect = new Rect();
    Paint answerPaint = new Paint();

    ScreenInfoUtil screenInfo;
    int cellWidth;
    public ContactServiceHistoryView(ScreenInfoUtil screenInfo){
        super(screenInfo.context);
        this.screenInfo = screenInfo;
        // Wrap width for both message bodies, e.g. on a 720 px wide screen 898*720/1080 = 598.67,
        // truncated to 598.
        cellWidth = (int)(898.0*screenInfo.width/1080.0);
        init();
    }

    private void init(){
        questPaint.setColor(Color.argb(255, 200, 200, 201));
        answerPaint.setColor(Color.argb(255, 110, 52, 183));

        // All texts use 50 reference px scaled by real height, e.g. 50*1280/1920 = 33 on a 1280 px
        // tall screen, so every row measures alike.
        timeBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 138, 138, 138));
        contentBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 48, 48, 48));


        replyTimeBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 138, 138, 138));
        replyContentBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 48, 48, 48));

        questBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 138, 138, 138));
        questBurgger.setText("問");
        // The question label sits at the 33 reference px top-left margin that the other rows are
        // aligned to.
        questBurgger.setX((int)(33.0*screenInfo.width/1080.0));
        questBurgger.setY((int)(33.0*screenInfo.real_height/1920.0));

        answerBurgger.setTextSize((int)(50.0*screenInfo.real_height/1920.0)).setTextColor(Color.argb(255, 160, 160, 160));
        answerBurgger.setText("答");

    }

    public void setTime(String str){
        timeBurgger.setText(str);
        // Starts the time after the question label's width plus 66 reference px, giving a 33 px
        // gap after the label's own 33 px indent.
        timeBurgger.setX((int)(66.0*screenInfo.width/1080.0) + questBurgger.getTextWidth());
        timeBurgger.setY((int)(33.0*screenInfo.real_height/1920.0));
    }


    /**
     * Positions here use the time row's current height, and later setters use this content's
     * height. Call setTime, setContent, setReplyTime and setReplyContent in that order, since
     * nothing is recomputed afterwards.
     */
    public void setContent(String str){
        contentBurgger.setText(str);
        // Wraps the question to cellWidth with normal line spacing (multiplier 1.0, extra 0) and
        // no font padding.
        StaticLayout myStaticLayout = new StaticLayout(str, contentBurgger.getTextPaint(),
                cellWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        contentBurgger.setStaticLayout(myStaticLayout);
        contentBurgger.setX((int)(33.0*screenInfo.width/1080.0));
        contentBurgger.setY((int)(33.0*screenInfo.real_height/1920.0) + timeBurgger.getTextHeight());

        // The grey block runs from the top margin down to the bottom of the content, so it must be
        // set after both heights are known.
        questRect.set((int)(33.0*screenInfo.width/1080.0),
                (int)(33.0*screenInfo.real_height/1920.0),
                (int)(33.0*screenInfo.width/1080.0 + cellWidth),
                (int)(33.0*screenInfo.real_height/1920.0) + timeBurgger.getTextHeight() + contentBurgger.getTextHeight());

        // The answer strip begins exactly where the grey block ends and is one answer-label tall.
        answerRect.set((int)(33.0*screenInfo.width/1080.0),
                (int)(33.0*screenInfo.real_height/1920.0) + timeBurgger.getTextHeight() + contentBurgger.getTextHeight(),
                (int)(33.0*screenInfo.width/1080.0 + answerBurgger.getTextWidth()),
                (int)(33.0*screenInfo.real_height/1920.0) + timeBurgger.getTextHeight() + contentBurgger.getTextHeight() + answerBurgger.getTextHeight());

        answerBurgger.setX((int)(33.0*screenInfo.width/1080.0));
        answerBurgger.setY((int)(33.0*screenInfo.real_height/1920.0) +
                timeBurgger.getTextHeight() + contentBurgger.getTextHeight());

    }


    public void setReplyTime(String str){
        replyTimeBurgger.setText(str);
        // Same layout rule as the question time: the answer label's width plus 66 reference px.
        replyTimeBurgger.setX((int)(66.0*screenInfo.width/1080.0) + answerBurgger.getTextWidth());
        // Shares the row with the answer label, so its Y equals the answer strip's top.
        replyTimeBurgger.setY((int)(33.0*screenInfo.real_height/1920.0) +
                timeBurgger.getTextHeight() + contentBurgger.getTextHeight());

    }


    public void setReplyContent(String str){
        // Null or empty replies show a pending placeholder so the answer block is never blank.
        if(str == null || "".equals(str)){
            str = "客服處理中...";
        }

        replyContentBurgger.setText(str);

        // Wrapped to the same width and spacing as the question text.
        StaticLayout myStaticLayout = new StaticLayout(str, replyContentBurgger.getTextPaint(),
                cellWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        replyContentBurgger.setStaticLayout(myStaticLayout);
        replyContentBurgger.setX((int)(33.0*screenInfo.width/1080.0));
        // Placed under the answer row; replyTime's height is not counted because it shares that
        // row.
        replyContentBurgger.setY((int)(33.0*screenInfo.real_height/1920.0) +
                timeBurgger.getTextHeight() + contentBurgger.getTextHeight() + answerBurgger.getTextHeight());

    }

    public int getCellHeight(){
        int height;
        // 66 reference px covers the 33 px top margin plus a matching 33 px below the reply.
        height = (int)(66.0*screenInfo.real_height/1920.0);
        height += timeBurgger.getTextHeight();
        height += contentBurgger.getTextHeight();
        height += answerBurgger.getTextHeight();
        // replyTime is again left out, as it sits beside the answer label rather than under it.
        height += replyContentBurgger.getTextHeight();
        return height;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each background rectangle is painted before its texts so the texts appear on top of it.
        canvas.drawRect(questRect, questPaint);
        questBurgger.drawText(canvas);
        timeBurgger.drawText(canvas);
        contentBurgger.drawText(canvas);

        canvas.drawRect(answerRect, answerPaint);
        answerBurgger.drawText(canvas);
        replyTimeBurgger.drawText(canvas);
        replyContentBurgger.drawText(canvas);
    }
}
