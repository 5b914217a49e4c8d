/*
 * Shows the member page: a top panel with login state and buttons, a bottom panel, and one
 * ListView that switches between watch history, favorites and paged payment history. init builds
 * the views, creates the three adapters and opens the history list. setListViewAdapter is the
 * single path that swaps the list, stores the current type and starts the matching request plus a
 * point refresh. Each request goes through ApiUtil with a PostFormProxy callback. On result 1 the
 * callback parses the ResultObject and fills an adapter, otherwise it shows the error, and
 * afterwards it clears the loading state. Login goes through a dialog, stores the user in
 * MainApplication and then reloads the open tab.
 */
package com.ixvinor.layout;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tv1024.R;
import com.ixvinor.adapter.CategoryListAdapter;
import com.ixvinor.adapter.MemberFavoriteAdapter;
import com.ixvinor.adapter.MemberPayAdapter;
import com.ixvinor.adapter.MemberRecordAdapter;
import com.ixvinor.app.MainApplication;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.GetMyFavoriteResultObject;
import com.ixvinor.secvrice.gson.GetPayListResultObject;
import com.ixvinor.secvrice.gson.GetPlayListResultObject;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ResultObject;
import com.ixvinor.utils.ApiUtil;
import com.ixvinor.utils.DialogUtil;
import com.ixvinor.utils.SPrefUtil;
import com.ixvinor.utils.TextUtil;
import com.ixvinor.view.MemberBottomLayout;
import com.ixvinor.view.MemberTopLayout;

import java.util.ArrayList;

import org.json.JSONException;

public class MemberLayout extends AbsLayout{
	
	private static final String TAG = MemberLayout.class.getSimpleName();
	MemberTopLayout memberTopLayout;
	MemberBottomLayout memberBottomLayout;
	
	ListView listView;
	MemberRecordAdapter adapter;
	CategoryListAdapter categoryAdapter;
	
	/**
	 * Tab currently shown in the list. It starts as history and changes only in
	 * setListViewAdapter. getItem reads it to pick an adapter, and the top-panel listener reads it
	 * to skip reloading the open tab.
	 */
	public MemberTopLayout.MemberClickType type = MemberTopLayout.MemberClickType.history;
	
	Dialog publicdialog;
	
	OnMemberLayoutClickListener onMemberLayoutClickListener;

	MemberTopLayout.OnMemberTopLayoutClickListener onMemberTopLayoutClickListener;
	
	MemberFavoriteAdapter favoriteAdapter;
	
	MemberPayAdapter payAdapter;

	/**
	 * Next payment-history page to request, counted from 1. It is reset to 1 whenever that tab
	 * opens and increases after each non-empty page. payPageSize is sent as the page size with
	 * every request.
	 */
	int payPageIndex=1;
	int payPageSize=20;
	
	public MemberLayout(Context context) {
		super(context);
		
	}

    @Override
    protected void init(Context context) {
        // The user is read once here. Null means nobody is logged in, which sets the top panel's
        // login state and skips the point request.
        MemberObject user = MainApplication.getInstance().getUser_2();

        setBackgroundResource(R.drawable.android_bg02);

        memberTopLayout = new MemberTopLayout(sif.context);
        // Heights and offsets scale from a 1920-unit reference height. For example, with
        // real_height 1080 the top panel is (int)(714*1080/1920) = 401 pixels.
        RelativeLayout.LayoutParams memberTopLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (714.0 * sif.real_height / 1920.0)
        );
        memberTopLayout.setLayoutParams(memberTopLayoutParams);
        addView(memberTopLayout);

        // Set from the user read above, before any point request answers. getPoint and login set
        // it again once newer user data is stored.
        memberTopLayout.setIsLogin(user != null);

        memberBottomLayout = new MemberBottomLayout(sif.context);
        RelativeLayout.LayoutParams memberBottomLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (924.0 * sif.real_height / 1920.0)
        );
        // The bottom panel starts 800 units down, below the 714-unit top panel, with a gap between
        // them.
        memberBottomLayoutParams.setMargins(0,(int) (800.0 * sif.real_height / 1920.0),0,0);
        memberBottomLayout.setLayoutParams(memberBottomLayoutParams);
        addView(memberBottomLayout);

        listView = new ListView(context);
        // List width and margins scale by sif.width against a 1080-unit reference. On a 1080-wide
        // screen the list is 958 pixels wide, centered, and starts 820 pixels from the top.
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
                (int) (958.0 * sif.width / 1080.0),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        listViewParams.setMargins(0, (int) (820.0 * sif.width / 1080.0), 0, (int) (160.0 * sif.width / 1080.0));
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        addView(listView);

        adapter = new MemberRecordAdapter(context);
        favoriteAdapter = new MemberFavoriteAdapter(sif);
        payAdapter = new MemberPayAdapter(context);
        // The pay adapter is given this layout through setParent.
        payAdapter.setParent(this);

        // Opens history first. The adapters must already exist here, because setListViewAdapter
        // clears and attaches them.
        setListViewAdapter(MemberTopLayout.MemberClickType.history);

        // initListener is what assigns onMemberTopLayoutClickListener. It must run before the next
        // line passes that field on, or the top panel would receive null.
        initListener();

        memberTopLayout.setOnMemberTopLayoutClickListener(onMemberTopLayoutClickListener);


        // Points are requested only for a logged-in user, because getPoint reads the token and
        // member ID from the stored user.
        if (user != null) getPoint();
    }

	
	/**
	 * Fetches the user's point balance and stores it on the user kept by MainApplication. The user
	 * is not null-checked here, so every caller checks for a logged-in user first.
	 */
	public void getPoint() {
		
		MemberObject user = MainApplication.getInstance().getUser_2();
		
		final ApiUtil au = new ApiUtil(getContext());
		
		au.GetUserPoint(user.getToken(), user.getMemberID(), new PostFormProxy() {
			
			@Override
			public void PostSuccess(String response) {
				Log.e(TAG, "login : " + response);
				final ResultObject resultObject = new ResultObject(response);
				 Log.d(TAG, "GetChannel PostSuccess response : " + response );
                if (resultObject.getResult() == 1) {
                    if (resultObject.getJSONObject() != null) {
                        try {
                        	// The point text is copied into the stored user and saved back through
                        	// setUser, then the top panel is refreshed from the updated user. Any
                        	// exception in this block is caught and dropped, which leaves the old
                        	// point value.
                        	String point = au.GetUserPointResultMessage(resultObject.getJSONObject());
                    	
                        	
                        	MemberObject userUpdate = MainApplication.getInstance().getUser_2();
                        	userUpdate.setPoint(point);
                        	MainApplication.getInstance().setUser(userUpdate);
                        	
                        	MemberObject user = MainApplication.getInstance().getUser_2();
                        	
                        	memberTopLayout.setIsLogin(user != null);
                        	

                        }catch (Exception e){

                        }
                    } else {
                        Log.d(TAG, "GetActor getJSONObject = null");
                    }

                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                    // On a result other than 1, alertErr reports the server's error. The loading
                    // flag is cleared afterwards on every success path.
                    alertErr(resultObject);
                }
                setIsLoading(false);
			}
			
			@Override
			public void PostFailed(Exception e) {
                Log.e(TAG, "login err: " + e.toString());
                setIsLoading(false);
			}
		});
		
	}

    public MemberTopLayout.MemberClickType getType() {
		return type;
	}

	/**
	 * Switches the list to the given tab and stores it in type. The tab's adapter is emptied
	 * before it is attached, so old rows are not shown during the request. The fetch then starts,
	 * and the point balance is refreshed for each tab when a user is logged in. Other values, such
	 * as login, leave the list and type unchanged.
	 */
	public void setListViewAdapter(MemberTopLayout.MemberClickType type) {

		MemberObject user = MainApplication.getInstance().getUser_2();
		
		switch (type) {
            case history:
                this.type = MemberTopLayout.MemberClickType.history;
                adapter.clearData();
                listView.setAdapter(adapter);
                getPlayList();

                if (user != null) getPoint();
                break;
            case favorite:
                this.type = MemberTopLayout.MemberClickType.favorite;
                favoriteAdapter.clearData();
                listView.setAdapter(favoriteAdapter);
                getFavorite();
                if (user != null) getPoint();
                break;
            case pay_history:
                this.type = MemberTopLayout.MemberClickType.pay_history;
                payAdapter.clearData();

                // Payment history restarts at page 1, and the adapter is marked as loading before
                // the first page is requested.
                payPageIndex = 1;
                payAdapter.setIsLoading(true);
                listView.setAdapter(payAdapter);
                getMemberPayList();

                if (user != null) getPoint();
                break;
            default:
                break;
		}

	}
	
	private void initListener() {
		// Tab buttons reload only when a different tab is picked, so tapping the open tab does
		// nothing. login opens a two-field dialog. activity, announce and setting are forwarded to
		// the optional OnMemberLayoutClickListener.
		onMemberTopLayoutClickListener = new MemberTopLayout.OnMemberTopLayoutClickListener() {
			@Override
			public void onBtnClick(MemberTopLayout.MemberClickType type) {

                switch (type) {
                    case history:
                        if (MemberLayout.this.type != MemberTopLayout.MemberClickType.history)
                            setListViewAdapter(MemberTopLayout.MemberClickType.history);
                        break;
                    case favorite:
                        if (MemberLayout.this.type != MemberTopLayout.MemberClickType.favorite)
                            setListViewAdapter(MemberTopLayout.MemberClickType.favorite);
                        break;
                    case pay_history:
                        if (MemberLayout.this.type != MemberTopLayout.MemberClickType.pay_history)
                            setListViewAdapter(MemberTopLayout.MemberClickType.pay_history);
                        break;

                    case login:
                        // The account field is prefilled with the account saved after the last
                        // successful login, or an empty string when none is stored. The password
                        // field always starts empty.
                        String localAccount = new SPrefUtil(getContext()).loadAccount();
                        if (localAccount == null) localAccount = "";

                        new DialogUtil(getContext()).showInputMsg2Dialog(
                                getResources().getString(R.string.login_login),
                                getResources().getString(R.string.login_account),
                                localAccount,
                                getResources().getString(R.string.login_password),
                                "",
                                (int)(200 * sif.real_height / 1920.0),
                                new DialogUtil.Dialog2InputMsgDoubleBtnProxy() {
                                    @Override
                                    public void onDialogOkClick(String msg, String msg2) {
                                        login(msg, msg2);
                                    }

                                    @Override
                                    public void onDialogCancelClick() {

                                    }
                                }
                        ).show();
                        break;
                    case activity:
                        if (onMemberLayoutClickListener != null)
                            onMemberLayoutClickListener.onLogin();
                        break;
                    case announce:
                        if (onMemberLayoutClickListener != null)
                            onMemberLayoutClickListener.onSystemInfo();
                        break;
                    case setting:
                        if (onMemberLayoutClickListener != null)
                            onMemberLayoutClickListener.onSetting();
                        break;
                    default:break;
                }

			}
		};
		
		
	}
	
	/**
	 * Sends the account and password with the loading state turned on. The parsed user is stored
	 * in MainApplication and read back, so the top panel and the reload use what the application
	 * holds rather than the parsed object.
	 */
	public void login(final String account, String password) {

        setIsLoading(true);

        final ApiUtil au = new ApiUtil(getContext());

        au.Login(account, password,
                new PostFormProxy() {

                    @Override
                    public void PostSuccess(String response) {

                        // the login response carries the member token, so it is not logged
                        Log.e(TAG, "login : received");
                        ResultObject resultObject = new ResultObject(response);

                        Log.d(TAG, "GetChannel PostSuccess response received");

                        if (resultObject.getResult() == 1) {
                            if (resultObject.getJSONObject() != null) {
                                MemberObject user = au.GetLoginResult(resultObject.getJSONObject());

                                MainApplication.getInstance().setUser(user);

                                user = MainApplication.getInstance().getUser_2();

                                memberTopLayout.setIsLogin(user != null);

                                // Reloads the tab that is open, so tab, type and list agree.
                                if (user != null) setListViewAdapter(type);

                                // After a user is stored, MainApplication is asked to load its
                                // buying data.
                                MainApplication.getInstance().loadBuyingData(null);

                                // The account is saved only after a successful login, so failed
                                // attempts do not change the prefilled value.
                                new SPrefUtil(getContext()).saveAccount(account);
                            } else {
                                Log.d(TAG, "GetActor getJSONObject = null");
                            }

                        } else {
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                            Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                            alertErr(resultObject);
                        }
                        setIsLoading(false);

                    }

                    @Override
                    public void PostFailed(Exception e) {
                        // A failed request only logs and clears loading; the login state and the
                        // list stay as they were.
                        Log.e(TAG, "login err: " + e.toString());
                        setIsLoading(false);

                    }
                });

    }
	
	/**
	 * Returns the row at index from the adapter of the open tab. For pay_history and any other
	 * type it returns null, so callers must handle null.
	 */
	public Object getItem(int index) {
		switch (type) {
        case history:
            return adapter.getItem(index);
        case favorite:
            return favoriteAdapter.getItem(index);
        default:
			break;
		}
		return null;
	}
	
	/**
	 * Fetches the watch history for the stored user. With nobody logged in it returns at once
	 * without a request, so the cleared adapter stays empty.
	 */
	public void getPlayList() {
		
		MemberObject user = MainApplication.getInstance().getUser_2();
		
		if (user == null) return;
		
		final ApiUtil au = new ApiUtil(getContext());
		
		au.GetPlayList(user.getToken(), user.getMemberID(), new PostFormProxy() {
			
			@Override
			public void PostSuccess(String response) {
				Log.e(TAG, "login : " + response);
				
				final ResultObject resultObject = new ResultObject(response);
				
				 Log.d(TAG, "GetChannel PostSuccess response : " + response );
	                if (resultObject.getResult() == 1) {
	                    if (resultObject.getJSONObject() != null) {
	                        final ArrayList<GetPlayListResultObject> list = au.GetPlayListResult(resultObject.getJSONObject());

                            // Names go through TextUtil.cutString with a 479-unit width at a
                            // 50-unit text size, both scaled by sif.width/1080. On a 1080-wide
                            // screen that is a 479-pixel width at text size 50.
                            TextPaint textPaint = new TextPaint();
                            textPaint.setTextSize((int) ( 50.0 * sif.width/1080.0));
                            for (GetPlayListResultObject model : list){
                                model.Name = TextUtil.cutString(textPaint, model.Name, (int) (479.0 * sif.width/1080.0));
                            }
	                    
                            if (adapter != null)
                            	adapter.setData(list);
	                    } else {

	                        Log.d(TAG, "GetActor getJSONObject = null");
	                        
	                    }

	                } else {
	                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
	                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
	                    alertErr(resultObject);
	                }
	                setIsLoading(false);
			}
			
			@Override
			public void PostFailed(Exception e) {
				Log.e(TAG, "login err: " + e.toString());
                setIsLoading(false);
            
				
			}
		});
		
	}

	
	/**
	 * Shows the "Message" field of the result's JSON as a short toast. If that field is missing,
	 * JSONException is printed and no toast appears.
	 */
	public void showErrMsg(ResultObject resultObject) {

		try {
			Toast.makeText(getContext(),resultObject.getJSONObject().getString("Message"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
	
	/**
	 * Same flow as getPlayList but for favorites. Names are shortened the same way before
	 * favoriteAdapter receives them, and nothing is requested when no user is stored.
	 */
	public void getFavorite() {
		MemberObject user = MainApplication.getInstance().getUser_2();
		
		if (user == null) return;
		final ApiUtil au = new ApiUtil(getContext());
		
		au.GetMyFavorite(user.getToken(), user.getMemberID(), new PostFormProxy() {
			
			@Override
			public void PostSuccess(String response) {
				 Log.e(TAG, "login : " + response);
				 ResultObject resultObject = new ResultObject(response);

                 Log.d(TAG, "GetChannel PostSuccess response : " + response );
                 if (resultObject.getResult() == 1) {
                     if (resultObject.getJSONObject() != null) {
                         final ArrayList<GetMyFavoriteResultObject> list = au.GetMyFavoriteResult(resultObject.getJSONObject());

                         TextPaint textPaint = new TextPaint();
                         textPaint.setTextSize((int) ( 50.0 * sif.width/1080.0));
                         for (GetMyFavoriteResultObject model : list){
                             model.Name = TextUtil.cutString(textPaint, model.Name, (int) (479.0 * sif.width/1080.0));
                         }
                         
                         if (favoriteAdapter != null)
                        	 favoriteAdapter.setData(list);
                     } else {

                         Log.d(TAG, "GetActor getJSONObject = null");
                         
                     }

                 } else {
                     Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                     Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                     alertErr(resultObject);
                 }
                 setIsLoading(false);
			}
			
			@Override
			public void PostFailed(Exception e) {
				Log.e(TAG, "login err: " + e.toString());
                setIsLoading(false);
            
				
			}
		});
		
	}
	
	/**
	 * Requests one page of payment history, using payPageIndex as the page number and payPageSize
	 * as the page size.
	 */
	public void getMemberPayList() {
        MemberObject user = MainApplication.getInstance().getUser_2();

        if (user == null) return;
        final ApiUtil au = new ApiUtil(getContext());

        au.GetPayList(user.getToken(), user.getMemberID(),payPageIndex,payPageSize, new PostFormProxy() {

            @Override
            public void PostSuccess(String response) {
                Log.e(TAG, "login : " + response);
                ResultObject resultObject = new ResultObject(response);

                Log.d(TAG, "GetChannel PostSuccess response : " + response);
                if (resultObject.getResult() == 1) {
                    if (resultObject.getJSONObject() != null) {
                        final GetPayListResultObject result = au.GetPayListResult(resultObject.getJSONObject());

                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize((int) (50.0 * sif.width / 1080.0));
                        for (GetPayListResultObject.Data model : result.Data) {
                            model.Name = TextUtil.cutString(textPaint, model.Name, (int) (479.0 * sif.width / 1080.0));
                        }

                        if (payAdapter != null) {
                        	// A non-empty page goes to the adapter, clears its loading flag and
                        	// advances the index, so the next call asks for the following page;
                        	// for example, after pages 1 and 2 arrive payPageIndex is 3. An empty
                        	// page marks the adapter as at its end and leaves the index unchanged.
                        	if(result!=null && result.Data.size()>0){
	                            payAdapter.setData(result.Data);
	                            payAdapter.setIsLoading(false);
	                    		payPageIndex++;
                        	}else{
                        		payAdapter.setIsEnd(true);
                        	}
                        }
                    } else {

                        Log.d(TAG, "GetActor getJSONObject = null");

                    }

                } else {
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 code: " + resultObject.getCode());
                    Log.d(TAG, "GetChannel PostSuccess Result !=1 Message: " + resultObject.getMessage());
                    alertErr(resultObject);
                }
                setIsLoading(false);
            }

            @Override
            public void PostFailed(Exception e) {
                Log.e(TAG, "login err: " + e.toString());
                setIsLoading(false);


            }
        });

    }
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		// listView is null until init has assigned it, so the listener is dropped if this runs
		// earlier.
		if (listView == null) return;
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * Receives the top-panel buttons that this layout does not handle itself: activity maps to
	 * onLogin, announce to onSystemInfo and setting to onSetting.
	 */
	public interface OnMemberLayoutClickListener{
		
		void onLogin();
		
		void onSetting();
		
		void onSystemInfo();
		
	}
	
	
	public void setOnMemberLayoutClickListener(OnMemberLayoutClickListener onMemberLayoutClickListener) {
		this.onMemberLayoutClickListener = onMemberLayoutClickListener;
	}

	
}
