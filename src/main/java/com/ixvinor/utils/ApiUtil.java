/*
 * Client for a server API that takes JSON inside a form post. Each request method wraps an action
 * name and its arguments in a Gson payload object, turns it into JSON and hands it to postServer.
 * postServer URL-encodes the JSON into one "data" form field and runs a fresh
 * HttpService.PostFormToUrl task that carries the caller's PostFormProxy. Replies reach the caller
 * through that proxy; the caller then passes the JSONObject to the matching Result method, which
 * reads the "Message" key as an object, array or string and converts it with Gson. On failure it
 * logs and returns null or a string instead of throwing. Most requests go to the
 * ServerConstant.serverUrls entry picked by urlKey, GetApp and GetAppEdition go to a URL taken
 * from a system property, and a static version check runs on its own shared Volley queue.
 */
package com.ixvinor.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvinor.app.MainApplication;
import com.ixvinor.constant.Const;
import com.ixvinor.constant.ServerConstant;
import com.ixvinor.secvrice.HttpService;
import com.ixvinor.secvrice.allabstract.PostFormProxy;
import com.ixvinor.secvrice.gson.ActionGson;
import com.ixvinor.secvrice.gson.ActionGsonGenerics;
import com.ixvinor.secvrice.gson.BuyInfoGson;
import com.ixvinor.secvrice.gson.BuyMovieGson;
import com.ixvinor.secvrice.gson.CooperateGson;
import com.ixvinor.secvrice.gson.CreateUserGson;
import com.ixvinor.secvrice.gson.ForgotPwd1Gson;
import com.ixvinor.secvrice.gson.ForgotPwd2Gson;
import com.ixvinor.secvrice.gson.GetADResultObject;
import com.ixvinor.secvrice.gson.GetActor2ResultObject;
import com.ixvinor.secvrice.gson.GetAppEditionObject;
import com.ixvinor.secvrice.gson.GetAppObject;
import com.ixvinor.secvrice.gson.GetBulletinListGson;
import com.ixvinor.secvrice.gson.GetBulletinListResultObject;
import com.ixvinor.secvrice.gson.GetClass2;
import com.ixvinor.secvrice.gson.GetClass2ResultObject;
import com.ixvinor.secvrice.gson.GetMovieInfoGson;
import com.ixvinor.secvrice.gson.GetMoviesGson;
import com.ixvinor.secvrice.gson.GetMoviesInfoResultGson;
import com.ixvinor.secvrice.gson.GetMoviesResultGson;
import com.ixvinor.secvrice.gson.GetMyFavoriteResultObject;
import com.ixvinor.secvrice.gson.GetPayListGson;
import com.ixvinor.secvrice.gson.GetPayListResultObject;
import com.ixvinor.secvrice.gson.GetPaymentURLGson;
import com.ixvinor.secvrice.gson.GetPlayListGson;
import com.ixvinor.secvrice.gson.GetPlayListResultObject;
import com.ixvinor.secvrice.gson.GetServiceList;
import com.ixvinor.secvrice.gson.GetServiceListResultObject;
import com.ixvinor.secvrice.gson.GetUserPointGson;
import com.ixvinor.secvrice.gson.IdNameObject;
import com.ixvinor.secvrice.gson.LoginGson;
import com.ixvinor.secvrice.gson.MemberObject;
import com.ixvinor.secvrice.gson.ModifyPwdGson;
import com.ixvinor.secvrice.gson.MovieObject;
import com.ixvinor.secvrice.gson.MoviesBuyListGson;
import com.ixvinor.secvrice.gson.PlayMovieGson;
import com.ixvinor.secvrice.gson.SetMyFavoriteGson;
import com.ixvinor.secvrice.gson.SetService;
import com.ixvinor.utils.task.DiameterResponse;
import com.ixvinor.utils.task.PNXJsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o.screeninfoo.ScreenInfoUtil;

import org.json.JSONObject;

public class ApiUtil {
	private static final String TAG = "ApiUtil";
    ScreenInfoUtil screenInfo;
    
    /**
     * SDK level read once in the constructor; postServer reads it to choose how the task is
     * started.
     */
    int currentapiVersion;
    /**
     * Index into ServerConstant.serverUrls, set once in the constructor and read on every request
     * through buildPostFormToUrl, which caps it at the last entry.
     */
    int urlKey = 0;
	/**
	 * Uses server index 0, the first entry of ServerConstant.serverUrls.
	 */
	public ApiUtil(Context context)
	{
	    this(context, 0);
	}

	public ApiUtil(Context context, int urlKey)
	{
	    // The context is used only to build the screen info here; no field holds the context
	    // itself.
	    screenInfo = new ScreenInfoUtil(context);
	    
	    currentapiVersion = Build.VERSION.SDK_INT;

	    this.urlKey = urlKey;
	}

	/**
	 * Builds a new task on every call, because an AsyncTask instance can be executed only once, so
	 * request methods must not share one. The index is capped at the last URL: with three server
	 * URLs and urlKey 5, index = min(2, 5) = 2. The inner-class syntax needs an enclosing
	 * HttpService, so a new one is made each time as well.
	 */
	public HttpService.PostFormToUrl buildPostFormToUrl(PostFormProxy proxy) {
        int index = Math.min(ServerConstant.serverUrls.length-1, urlKey);

        return (new HttpService()).new PostFormToUrl(ServerConstant.serverUrls[index], "", proxy);
	}

    /**
     * Ignores urlKey and serverUrls. System.getProperty returns the built-in default when the
     * tv1024.videoServiceUrl property is unset, so setting that property at runtime redirects
     * GetApp and GetAppEdition.
     */
    public HttpService.PostFormToUrl buildEveryDayPostFormToUrl(PostFormProxy proxy) {
        return (new  HttpService()).new PostFormToUrl(
                System.getProperty("tv1024.videoServiceUrl", "http://video-service.example/vodapi.html"),
                "",
                proxy);
    }

	/**
	 * Sends the Login action with account and password; the reply comes back through postFormProxy
	 * and is decoded with GetLoginResult.
	 */
	public void Login(String userAccount, String pwd, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		LoginGson item = new LoginGson("Login", userAccount, pwd);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        // The payload carries the password, so it is not logged
        Log.d(TAG, "gson.toJson jsonString: [hidden]");

        postServer(postFormToUrl, jsonString);
	}
	/**
	 * optJSONObject yields null when Message is missing or is not an object, the toString call on
	 * it then throws, and the catch turns that into a null return, so callers must check for null.
	 */
	public MemberObject GetLoginResult(JSONObject jsonObject)
	{
		MemberObject resultObj = null;
		try {
            resultObj = new Gson().fromJson(jsonObject.optJSONObject("Message").toString(), MemberObject.class);
		} catch (Exception ex) {
            Log.d(TAG, "GetLoginResult  Exception : " + ex.getMessage());
		}
		return resultObj;
	}

	/**
	 * Actions that take no arguments use ActionGson, which carries only the action name.
	 */
	public void GetServiceType(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetServiceType");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	/**
	 * Message must be a JSON array here; a missing or non-array value returns null through the
	 * same catch path. Gson builds an ArrayList for a List type token, which is why assigning the
	 * result to ArrayList works at runtime, and an empty array gives an empty list.
	 */
	public ArrayList<IdNameObject> GetServiceTypeResult(JSONObject jsonObject)
	{
		ArrayList<IdNameObject> resultArray = null;
		try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());

		} catch (Exception ex) {
            Log.d(TAG, "GetServiceTypeResult  Exception : " + ex.getMessage());
		}
		return resultArray;
	}

    /**
     * page and pageSize are not checked here and go to the server as given.
     */
    public void GetBulletinList(int page, int pageSize, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetBulletinListGson item = new GetBulletinListGson("GetBulletinList", page, pageSize);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }
    /**
     * An anonymous TypeToken over a non-generic class resolves to the same type as passing the
     * class itself.
     */
    public GetBulletinListResultObject GetBulletinListResult(JSONObject jsonObject)
    {
        GetBulletinListResultObject resultObj = null;
        try {
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(),
                    new TypeToken<GetBulletinListResultObject>() {}.getType());

        } catch (Exception ex) {
            Log.d(TAG, "GetServiceTypeResult  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

	/**
	 * The caller fills the Cooperate message body; this method only adds the action name around
	 * it.
	 */
	public void Cooperate(CooperateGson.Message message, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		CooperateGson item = new CooperateGson("Cooperate", message);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	/**
	 * SetMyFavorite, Impeach and DelMyFavorite send the same payload class with the same three
	 * fields and differ only in the action name.
	 */
	public void SetMyFavorite(String userId, String movieId, String extra, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		SetMyFavoriteGson item = new SetMyFavoriteGson("SetMyFavorite", userId, movieId, extra);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	public void Impeach(String userId, String movieId, String extra, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		SetMyFavoriteGson item = new SetMyFavoriteGson("Impeach", userId, movieId, extra);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	public void DelMyFavorite(String userId, String movieId, String extra, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		SetMyFavoriteGson item = new SetMyFavoriteGson("DelMyFavorite", userId, movieId, extra);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	/**
	 * Pairs with GetPaymentURLResult, which returns the Message value as text.
	 */
	public void GetPaymentURL(String userId, String bankId, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		GetPaymentURLGson item = new GetPaymentURLGson("GetPaymentURL", userId, bankId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	/**
	 * org.json's optString returns an empty string, not null, when the key is absent, so the null
	 * start value survives only if an exception is thrown.
	 */
	public String GetPaymentURLResult(JSONObject jsonObject)
	{
		String resultString = null;
		try {
			resultString = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetServiceTypeResult  Exception : " + ex.getMessage());
		}
		return resultString;
	}

    /**
     * Dates are sent as the caller's strings; no format is checked here.
     */
    public void GetPlayList(String beginDate, String endDate, PostFormProxy postFormProxy) {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetPlayListGson item = new GetPlayListGson("GetPlayList", beginDate, endDate);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * Same array decoding as GetServiceTypeResult, but the elements are GetPlayListResultObject.
     */
    public ArrayList<GetPlayListResultObject> GetPlayListResult(JSONObject jsonObject)
    {
    	ArrayList<GetPlayListResultObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<GetPlayListResultObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetPlayListResultObject  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

    /**
     * Reuses the play-list payload class, so this request carries the same begin and end date
     * pair, only under the GetMyFavorite action.
     */
    public void GetMyFavorite(String beginDate, String endDate, PostFormProxy postFormProxy) {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetPlayListGson item = new GetPlayListGson("GetMyFavorite", beginDate, endDate);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    public ArrayList<GetMyFavoriteResultObject> GetMyFavoriteResult(JSONObject jsonObject)
    {
        ArrayList<GetMyFavoriteResultObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<GetMyFavoriteResultObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetPlayListResultObject  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

    /**
     * Combines a user, a start date and paging values in one payload.
     */
    public void GetPayList(String userId, String beginDate, int page, int pageSize, PostFormProxy postFormProxy) {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetPayListGson item = new GetPayListGson("GetPayList", userId, beginDate, page, pageSize);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * Unlike the list parsers, Message is read as a single object here, so an array reply fails
     * and returns null.
     */
    public GetPayListResultObject GetPayListResult(JSONObject jsonObject)
    {
        GetPayListResultObject resultObj = null;
        try {
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(),
                    new TypeToken<GetPayListResultObject>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetPlayListResultObject  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

	/**
	 * Decoded with GetChannelResult into id and name pairs.
	 */
	public void GetChannel(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetChannel");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	public ArrayList<IdNameObject> GetChannelResult(JSONObject jsonObject)
	{
		ArrayList<IdNameObject> resultArray = null;
		try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());
		} catch (Exception ex) {
            Log.d(TAG, "GetChannelResult  Exception : " + ex.getMessage());
		}
		return resultArray;
	}

	/**
	 * Decoded with GetClassResult into id and name pairs.
	 */
	public void GetClass(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetClass");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	public ArrayList<IdNameObject> GetClassResult(JSONObject jsonObject)
	{
		ArrayList<IdNameObject> resultArray = null;
		try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());
		} catch (Exception ex) {
            Log.d(TAG, "GetClassResult  Exception : " + ex.getMessage());
		}
		return resultArray;
	}

    /**
     * The two integers fill the GetClass2 payload; GetActor2 reuses this same payload class.
     */
    public void GetClass2(int seriesId, int channelId, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetClass2 item = new GetClass2("GetClass2", seriesId, channelId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * Message is read twice, once for the debug log and once for parsing; if it is missing, the
     * log line already throws and the catch returns null.
     */
    public GetClass2ResultObject GetClass2Result(JSONObject jsonObject)
    {
        GetClass2ResultObject resultObj = null;
        try {
            Log.d(TAG, "getclass2Result msg : " + jsonObject.optJSONObject("Message").toString());
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(),
                    new TypeToken<GetClass2ResultObject>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetClass2Result  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

    /**
     * Sends the dates as the caller's strings along with the user and service type ids.
     */
    public void SetService(String userId, String serviceTypeId, String beginDate, String endDate, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        SetService item = new SetService("SetService", userId, serviceTypeId, beginDate, endDate);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * reqCount is the page size sent along with page.
     */
    public void GetServiceList(String userId, String serviceTypeId, int page, int reqCount, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetServiceList item = new GetServiceList("GetServiceList", userId, serviceTypeId, page, reqCount);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * The full Message object is logged at debug level before parsing; a missing Message fails in
     * that log line and returns null.
     */
    public GetServiceListResultObject GetServiceListResult(JSONObject jsonObject)
    {
        GetServiceListResultObject resultObj = null;
        try {
            Log.d(TAG, "GetServiceListResultObject msg : " + jsonObject.optJSONObject("Message").toString());
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(),
                    new TypeToken<GetServiceListResultObject>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetClass2Result  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

    /**
     * Decoded with GetSeriesResult into id and name pairs.
     */
    public void GetSeries(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetSeries");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	public ArrayList<IdNameObject> GetSeriesResult(JSONObject jsonObject)
	{
		ArrayList<IdNameObject> resultArray = null;
		try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());
		} catch (Exception ex) {
            Log.d(TAG, "GetSeriesResult  Exception : " + ex.getMessage());
		}
		return resultArray;
	}

	/**
	 * Decoded with GetSupplierResult into id and name pairs.
	 */
	public void GetSupplier(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetSupplier");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
    public ArrayList<IdNameObject> GetSupplierResult(JSONObject jsonObject)
    {
        ArrayList<IdNameObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetSupplierResult  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

	/**
	 * Decoded with GetActorResult into id and name pairs.
	 */
	public void GetActor(PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ActionGson item = new ActionGson("GetActor");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
    public ArrayList<IdNameObject> GetActorResult(JSONObject jsonObject)
    {
        ArrayList<IdNameObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<IdNameObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

    /**
     * Decoded with GetADResult, which, unlike the other no-argument lists, yields
     * GetADResultObject elements.
     */
    public void GetAD(PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        ActionGson item = new ActionGson("GetAD");

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }
    public ArrayList<GetADResultObject> GetADResult(JSONObject jsonObject)
    {
        ArrayList<GetADResultObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<GetADResultObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

    /**
     * Reuses the GetClass2 payload class under another action name, so actorId and locateId fill
     * the same two integer fields that seriesId and channelId fill in GetClass2.
     */
    public void GetActor2(int actorId, int locateId, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        GetClass2 item = new GetClass2("GetActor2", actorId, locateId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    public GetActor2ResultObject GetActor2Result(JSONObject jsonObject)
    {
        GetActor2ResultObject resultObj = null;
        try {
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(),
                    new TypeToken<GetActor2ResultObject>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetActor2Result  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

	/**
	 * tags becomes a JSON array; a null tags array or findstr is left out of the JSON, because a
	 * default Gson skips null fields.
	 */
	public void GetMovies(int series, int locate, int actor, String[] tags, String findstr,
                          PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		GetMoviesGson item = new GetMoviesGson("GetMovies", series, locate, actor, tags, findstr);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
	/**
	 * Parses with the class directly; a missing Message gives null.
	 */
	public GetMoviesResultGson GetMoviesResult(JSONObject jsonObject)
	{
		GetMoviesResultGson resultObj = null;
		try {
            Gson gson = new Gson();
			resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(), GetMoviesResultGson.class);
		} catch (Exception ex) {
            Log.d(TAG, "GetMoviesResult  Exception : " + ex.getMessage());
		}
		return resultObj;
	}

	public void GetMovieInfo(String movieId, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		GetMovieInfoGson item = new GetMovieInfoGson("GetMovieInfo", movieId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}

	/**
	 * Mirrors GetMoviesResult with the movie-info result class.
	 */
	public GetMoviesInfoResultGson GetMovieInfoResult(JSONObject jsonObject)
	{
		GetMoviesInfoResultGson resultObj = null;
		try {
            Gson gson = new Gson();
			resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(), GetMoviesInfoResultGson.class);
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return resultObj;
	}
	/**
	 * Payload holds account, security question and answer, password and phone number, in that
	 * order.
	 */
	public void CreateUser(String userAccount, String sQ, String sA, String pwd, String phoneNo, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		CreateUserGson item = new CreateUserGson("CreateUser", userAccount, sQ, sA, pwd, phoneNo);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        // The payload carries the password, so it is not logged
        Log.d(TAG, "gson.toJson jsonString: [hidden]");

        postServer(postFormToUrl, jsonString);
	}
	/**
	 * Starts from an empty string, and optString also returns an empty string for a missing key,
	 * so callers get "" and never null.
	 */
	public String GetCreateUserResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}
	/**
	 * Reply text is read with GetModifyPwdResultMessage.
	 */
	public void ModifyPwd(String userId, String oldPwd, String newPwd, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ModifyPwdGson item = new ModifyPwdGson("ModifyPwd", userId, oldPwd, newPwd);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        // The payload carries passwords, so it is not logged
        Log.d(TAG, "gson.toJson jsonString: [hidden]");

        postServer(postFormToUrl, jsonString);
	}
	public String GetModifyPwdResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}
	/**
	 * Reply text is read with GetUserPointResultMessage.
	 */
	public void GetUserPoint(String userId, String buyInfoId, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		GetUserPointGson item = new GetUserPointGson("GetUserPoint", userId, buyInfoId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
	public String GetUserPointResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}
	/**
	 * point is passed as a string and not parsed here.
	 */
	public void BuyMovie(String userId, String movieId, String buyId, String point, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		BuyMovieGson item = new BuyMovieGson("BuyMovie", userId, movieId, buyId, point);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
	public String GetBuyMovieResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}

    /**
     * Reply text is read with GetPlayMovieResultMessage.
     */
    public void PlayMovie(String userId, String movieId, String password, String point, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        PlayMovieGson item = new PlayMovieGson("PlayMovie", userId, movieId, password, point);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }
    public String GetPlayMovieResultMessage(JSONObject jsonObject)
    {
        String message = "";
        try {
            message = jsonObject.optString("Message");
        } catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
        }
        return message;
    }

	/**
	 * Decoded with GetBuyInfoResult into a list of MovieObject.
	 */
	public void BuyInfo(String userId, String type, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		BuyInfoGson item = new BuyInfoGson("BuyInfo", userId, type);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
	public ArrayList<MovieObject> GetBuyInfoResult(JSONObject jsonObject)
	{
		ArrayList<MovieObject> resultArray = null;
		try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<MovieObject>>() {}.getType());
		} catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
		}
		return resultArray;
	}

    public void MoviesBuyList(String userId, String type, PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

        MoviesBuyListGson item = new MoviesBuyListGson("MoviesBuyList", userId, type);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }
    /**
     * Same decoding as GetBuyInfoResult; both replies produce MovieObject lists.
     */
    public ArrayList<MovieObject> GetMoviesBuyListResult(JSONObject jsonObject)
    {
        ArrayList<MovieObject> resultArray = null;
        try {
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(),
                    new TypeToken<List<MovieObject>>() {}.getType());
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

	/**
	 * First step of the two forgot-password actions; its reply text is read with
	 * GetForgotPwd1ResultMessage.
	 */
	public void ForgotPwd1(String userId, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ForgotPwd1Gson item = new ForgotPwd1Gson("ForgotPwd1", userId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
	}
	public String GetForgotPwd1ResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}
	/**
	 * The arguments reach ForgotPwd2Gson in the same order as given, new password before old.
	 */
	public void ForgotPwd2(String userId, String newPwd, String oldpwd, PostFormProxy postFormProxy)
	{
		HttpService.PostFormToUrl postFormToUrl = buildPostFormToUrl(postFormProxy);

		ForgotPwd2Gson item = new ForgotPwd2Gson("ForgotPwd2", userId, newPwd, oldpwd);

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        // The payload carries passwords, so it is not logged
        Log.d(TAG, "gson.toJson jsonString: [hidden]");

        postServer(postFormToUrl, jsonString);
	}
	public String GetForgotPwd2ResultMessage(JSONObject jsonObject)
	{
		String message = "";
		try {
			message = jsonObject.optString("Message");
		} catch (Exception ex) {
            Log.d(TAG, "GetMovieInfoResult  Exception : " + ex.getMessage());
		}
		return message;
	}

    /**
     * Goes to the property-configured URL, not to serverUrls; the message body carries only
     * Const.SERIAL_ID as UID.
     */
    public void GetApp(PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildEveryDayPostFormToUrl(postFormProxy);

        ActionGsonGenerics<GetAppObject> item = new ActionGsonGenerics<>("GetApp");
        GetAppObject getAppObject = new GetAppObject();
        getAppObject.UID = Const.SERIAL_ID;
        item.Message = getAppObject;

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * OS and Type are fixed strings sent on every call; the reply goes to the proxy like any other
     * request.
     */
    public void GetAppEdition(PostFormProxy postFormProxy)
    {
        HttpService.PostFormToUrl postFormToUrl = buildEveryDayPostFormToUrl(postFormProxy);

        ActionGsonGenerics<GetAppEditionObject> item = new ActionGsonGenerics<>("GetAppEdition");
        GetAppEditionObject getAppEditionObject = new GetAppEditionObject();
        getAppEditionObject.OS = "2";
        getAppEditionObject.Type = "1";

        item.Message = getAppEditionObject;

        Gson gson = new Gson();
        String jsonString = gson.toJson(item);
        Log.d(TAG, "gson.toJson jsonString:" + jsonString);

        postServer(postFormToUrl, jsonString);
    }

    /**
     * Static so it outlives any ApiUtil instance. It is created on first use from the application
     * context, so it holds no reference to the calling Activity.
     */
    private static RequestQueue versionQueue;

    /**
     * Static, so no ApiUtil is needed. Each response or error path shown ends in one
     * listener.getEdition call: false when the site's version scores above the built-in local
     * version, true when it does not, when the response status is false, or on a Volley error.
     */
    public static void checkNewServerVersion(Context context, MainApplication.GetAppEditionListener listener) {
        Map<String, String> map = new HashMap<>();

        // These two values are handed to the request as its parameter map for the version service.
        map.put("os", "android");
        map.put("key", "tw.com.tv1024");

        PNXJsonObjectRequest appRequest = new PNXJsonObjectRequest(
                Request.Method.POST,
                System.getProperty("tv1024.versionUrl", "https://version-check.example/rest/version/get"),
                map,
                response -> {
                    // Wraps the raw JSON reply; its status decides whether a version is read at
                    // all.
                    DiameterResponse diameterResponse = new DiameterResponse(response);

                    if (diameterResponse.getStatus()) {
                        String ver_site = diameterResponse.getAppEdition();
                        // The local version used for the comparison is fixed in the code, not read
                        // from the installed package.
                        String ver_local = "1.0.2";

                        // needUpdate returning true maps to false for the listener, so false means
                        // the site has a newer version.
                        if (needUpdate(ver_site, ver_local))
                            listener.getEdition(false);
                        else
                            listener.getEdition(true);
                    } else {
                        listener.getEdition(true);
                    }
                },
                error -> listener.getEdition(true)
        );

        // One queue serves every check; each new queue would start worker threads that never stop.
        if (versionQueue == null) versionQueue = Volley.newRequestQueue(context.getApplicationContext());
        versionQueue.add(appRequest);
    }

    private static boolean needUpdate(String ver_site, String ver_local) {
        // All whitespace is removed first, so " 1. 2 " is read the same as "1.2".
        String new_ver_site = ver_site.replaceAll("\\s+", "");
        String new_ver_local = ver_local.replaceAll("\\s+", "");

        // Stays false unless the site score is strictly higher, so equal versions need no update.
        boolean result = false;

        try {
            // Each run of digits is one part, and any non-digit character is a separator, so
            // "1-1-0" scores the same as "1.1.0".
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher inputMatcher = pattern.matcher(new_ver_site);
            Matcher deviceMatcher = pattern.matcher(new_ver_local);
            BigDecimal ver_site_score = countScore(inputMatcher);
            BigDecimal ver_local_score = countScore(deviceMatcher);

            // Example: site "1.1.0" scores 10100 and local "1.0.2" scores 10002, so 10100 > 10002
            // and the method returns true.
            if (ver_site_score.compareTo(ver_local_score) > 0) {
                result = true;
            }
        } catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    // Weights the numbers of a version string, starting at 10000 and dividing by 100 per further part
    private static BigDecimal countScore(Matcher inputMatcher){
        // Collects the digit runs in order; a string with no digits leaves the list empty and
        // scores 0.
        List<String> splitNum = new ArrayList<>();
        // group(0) is the whole match, so each find adds one full run of digits.
        while(inputMatcher.find()){
            splitNum.add(inputMatcher.group(0));
        }

        BigDecimal result = new BigDecimal("0");
        BigDecimal tmpScore = new BigDecimal("10000");
        BigDecimal tmpUnit = new BigDecimal("100");
        // For "1.0.2" the parts 1, 0, 2 get the weights 10000, 100 and 1, giving 10002; a fourth
        // part would get 0.01. Because the weights step by 100, versions compare in part order as
        // long as each part after the first stays below 100.
        for(String num:splitNum){
            result = result.add(new BigDecimal(num).multiply(tmpScore));
            // BigDecimal.divide without a scale throws on a quotient that does not end, but a
            // power of ten divided by 100 always ends: 10000, 100, 1, 0.01 and so on.
            tmpScore = tmpScore.divide(tmpUnit);
        }
        return result;
    }

    /**
     * Generic form of the list parsers. The caller passes the Type, such as one from new
     * TypeToken<List<X>>(){}.getType(), while T comes from the assignment, so a Type that does not
     * match T surfaces only later as a ClassCastException where elements are used. The whole
     * Message array is logged at error level before parsing.
     */
    public <T> ArrayList<T> GetListResult(Type type, JSONObject jsonObject) {
        ArrayList<T> resultArray = null;
        try {
            Log.e(TAG, "json : " + jsonObject.optJSONArray("Message").toString());
            Gson gson = new Gson();
            resultArray = gson.fromJson(jsonObject.optJSONArray("Message").toString(), type);
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultArray;
    }

    /**
     * Object counterpart of GetListResult. The Type given decides what Gson builds, and a missing
     * Message returns null through the catch.
     */
    public <T> T GetObjectResult(Type type, JSONObject jsonObject) {
        T resultObj = null;
        try {
            Log.e(TAG, "json : " + jsonObject.optJSONObject("Message").toString());
            Gson gson = new Gson();
            resultObj = gson.fromJson(jsonObject.optJSONObject("Message").toString(), type);
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultObj;
    }

    /**
     * Logs and returns the Message text; optString yields an empty string for a missing key, so
     * null comes back only if an exception is thrown.
     */
    public String GetStringResult(JSONObject jsonObject) {
        String resultString = null;
        try {
            Log.e(TAG, "json : " + jsonObject.optString("Message"));

            resultString = jsonObject.optString("Message");
        } catch (Exception ex) {
            Log.d(TAG, "GetActorResult  Exception : " + ex.getMessage());
        }
        return resultString;
    }

    /**
     * URL-encodes the JSON and sends it as the single form field named data. The key and value
     * lists pair up by position, so any extra field needs entries at the same index in both lists.
     */
    private void postServer(HttpService.PostFormToUrl postFormToUrl, String jsonString) {
        try {
            String utf8Str = URLEncoder.encode(jsonString, "UTF-8");
            // Only the length is logged, as the payload may carry passwords
            Log.d(TAG, "postService utf8String length:" + utf8Str.length());
            ArrayList<String> keyAry = new ArrayList<String>();
            keyAry.add("data");
            ArrayList<String> valAry = new ArrayList<String>();
            valAry.add(utf8Str);

            // On newer releases, AsyncTask.execute runs tasks one at a time on a shared serial
            // executor; the thread pool executor lets concurrent requests run side by side.
            // Releases before Honeycomb lack executeOnExecutor and use execute.
            if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
                postFormToUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyAry, valAry);
            } else {
                postFormToUrl.execute(keyAry, valAry);
            }
        } catch (UnsupportedEncodingException ue) {
            // UTF-8 is always supported, so this branch is not expected to run; if it did, the
            // task would never start and the proxy would get no reply.
            Log.d(TAG, "postService UnsupportedEncodingException:" + ue.getMessage());
            ue.printStackTrace();
        }
    }
}
