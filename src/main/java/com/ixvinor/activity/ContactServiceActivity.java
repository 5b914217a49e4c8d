/*
 * Contact-service screen with two modes, common questions and question history, switched by the
 * click listener. Tapping a common question opens a yes/no dialog. On yes, if a member is logged
 * in, it sets the loading state and posts the question's Name and ID with the member's token and
 * id. A failed post is retried against the next server index until the last index of
 * ServerConstant.serverUrls has failed. A response with result 1 closes the screen; every path
 * clears the loading state once it ends.
 */
package com.ixvinor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.tv1024.R;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.ServerConstant;
import com.ixvinor.layout.ContactServiceLayout;
import com.ixvinor.menu.AMenu;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;

public class ContactServiceActivity extends AbsActivity {

    private static final String TAG = "ContactServiceActivity";

    ContactServiceLayout csl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        csl = new ContactServiceLayout(this);
        getSlideMenu().addView(csl, new SlideMenu.LayoutParams(SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.MATCH_PARENT, SlideMenu.ROLE_CONTENT));

        mSlideMenu.setSlideMode(1);

        setTitleText(sif.context.getString(R.string.menu_contact_service));

        csl.setOnClickListener(onClickListener);

        csl.setOnItemClickListener(onItemClickListener);

        csl.setOnBottomClickListener(onBottomClickListener);

    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A new dialog helper is made for each tap; the item is final so the OK callback can
            // capture it.
            DialogUtil dialogUtil = new DialogUtil(sif.context);
            final IdNameObject item = csl.oftenQuestLayout.getItem(position);
            dialogUtil.showDualBtnDialog(item.Name,
                            sif.context.getString(R.string.contactservice_confirm_question_send),
                            sif.context.getString(R.string.yes),
                            sif.context.getString(R.string.no),
                            new DialogUtil.DialogDualBtnProxy(){
                                @Override
                                public void onDialogOkClick() {
                                    MainApplication app = MainApplication.getInstance();
                                    MemberObject member = app.getUser_2();
                                    // With no logged-in member, a short toast asks the user to log
                                    // in and nothing is sent; loading was never set, so there is
                                    // nothing to clear.
                                    if (member == null) {
                                        Toast.makeText(ContactServiceActivity.this, "請先登入才能發送訊息", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The loading state stays on until a response arrives or the
                                    // last server has failed.
                                    csl.setIsLoading(true);

                                    // The first attempt always uses server index 0.
                                    loadingSetService(0, member, item);
                                }

                                @Override
                                public void onDialogCancelClick() {

                                }
                            }
                    )
                    .show();
        }
    };

    /**
     * Sends one SetService request through ApiUtil, with key choosing the server index. Success is
     * handled in PostSuccess. On failure it calls itself with key + 1 until key reaches
     * serverUrls.length - 1. Example with three URLs: failures at keys 0 and 1 retry at 1 and 2,
     * and a failure at 2 only clears loading.
     */
    public void loadingSetService(final int key, final MemberObject member, final IdNameObject item) {

        ApiUtil apiutil = new ApiUtil(ContactServiceActivity.this, key);
        apiutil.SetService(member.getToken(), member.getMemberID(), item.Name, item.ID,
                new PostFormProxy() {
                    @Override
                    public void PostSuccess(String responseString) {
                        Log.e(TAG, "login : " + responseString);
                        ResultObject obj = new ResultObject(responseString);
                        Log.d(TAG, "GetChannel PostSuccess response : " + responseString);
                        // Result 1 closes the screen whether or not a JSON object came back; the
                        // toast appears only when one did. Any other result logs its code and
                        // message and keeps the screen open.
                        if (obj.getResult() == 1) {
                            if (obj.getJSONObject() != null) {
                                Toast.makeText(ContactServiceActivity.this, "發送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.d(TAG, "GetActor getJSONObject = null");
                            }
                            finish();
                            overridePendingTransition(0, 0);
                        } else {
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + obj.getCode());
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + obj.getMessage());
                        }

                        // Reached after both result branches, including after finish has been
                        // called.
                        csl.setIsLoading(false);

                    }

                    @Override
                    public void PostFailed(Exception e) {
                        Log.e(TAG, "login err: " + e.toString());
                        // retry with the next server until all have been tried
                        if (key >= ServerConstant.serverUrls.length - 1) {
                            // After the last server fails, only the loading state is cleared; no
                            // message is shown to the user.
                            csl.setIsLoading(false);
                        } else
                            loadingSetService(key + 1, member, item);
                    }
                });

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Two separate checks against the layout's click views; a view matching neither does
            // nothing.
            if (v == csl.oftenQuestionClick) {
                csl.setOftenQuestMode();
            }

            if (v == csl.questionHistoryClick) {
                csl.setQuestHistoryMode();
            }

        }
    };

    @Override
    public void onMenuClick(AMenu menu, int position) {
        super.onMenuClick(menu, position);
    }

    @Override
    protected void onDestroy() {
        // Null guard so teardown is safe even if onCreate did not get as far as creating the
        // layout.
        if (csl != null) csl.onDestroy();
        super.onDestroy();
    }


}
