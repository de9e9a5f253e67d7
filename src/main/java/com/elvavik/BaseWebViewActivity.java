/*
 * Base for web view screens. onCreate builds a map of extra HTTP headers from preferences and
 * config, then starts the push SDK with the application context. Like the plain base activity, it
 * finds the user id in preferences or in the login cookie and caches it. onDestroy tears down
 * whichever web view a subclass stored in mCurrentWebView.
 */
package com.elvavik;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.ProgressBar;

import com.daltavia.network.ApiConfig;
import com.igexin.sdk.PushManager;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.sdk.Config;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.tianliani.widget.MiWebView;

import java.util.HashMap;

public class BaseWebViewActivity extends FragmentActivity implements VoListener {
	private static final String TAG = BaseWebViewActivity.class.getSimpleName();
	protected Context context;
	protected String url;
	protected MiWebView mCurrentWebView;
	protected ProgressBar mLoadingProgressBar, mTopProgressBar;
	/**
	 * Filled in onCreate with unique_id, ApiKey, supportWx and app_versionCode; it holds nothing
	 * before that.
	 */
	protected HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
		super.onCreate(savedInstanceState);
		context = this;
		
		final String uniqueId = PrefUtils.getString(context, "unique_id");
        additionalHttpHeaders.put("unique_id", uniqueId);
        additionalHttpHeaders.put("ApiKey", Config.getMiApiKey(context));
        additionalHttpHeaders.put("supportWx", String.valueOf(Config.isSupportWx(context)));
        
		//版本号
        additionalHttpHeaders.put("app_versionCode", "132");
		
		// Runs on every subclass onCreate, and is given the application context rather than this
		// activity.
		PushManager.getInstance().initialize(this.getApplicationContext());
		Logger.i(TAG, "onCreate :: PushManager initialize");
	}
	
	protected String getMyUserId() {
		Logger.i(TAG, "getMyUserId :: ");
		String user_id = PrefUtils.getString(context, "user_id", "");
        if(TextUtils.isEmpty(user_id)){
        	user_id = getFromCookie("user_id");
        	if(user_id != null && !TextUtils.isEmpty(user_id)){
        		PrefUtils.putString(context, "user_id", user_id);
        	}
        }
		return user_id;
	}
	
	private String getFromCookie(String key) {
		if(TextUtils.isEmpty(key)){
			return "";
		}
		// Unlike BaseActivity, the cookie URL goes through ApiConfig.server first, so the lookup
		// uses whatever address that returns.
		String CookisStr = CookieManager.getInstance().getCookie(ApiConfig.server("http://m.dating-site.example/members/home"));
		if (CookisStr != null && !TextUtils.isEmpty(CookisStr)) {
			String cookies[] = CookisStr.split(";");
			for (String string : cookies) {
				String[] keyValues = string.split("=", 2);
				if (keyValues[0].trim().equals(key)) {
					return keyValues.length > 1 ? keyValues[1] : "";
				}
			}
		}
		return "";
	}
	
	protected void apiDataStat(Context context, String actionName) {
		StatUtil.stat(context, actionName, getMyUserId());
	}

	@Override
	public void onRequestFinished(FreshResponse mResponse) {

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Logger.i(TAG, "onDestroy :: mCurrentWebView = " + mCurrentWebView);
		super.onDestroy();
		// The view is destroyed after super.onDestroy and the field is cleared, so a later call
		// finds null instead of a destroyed view.
		if(mCurrentWebView != null) {
			mCurrentWebView.destroy();
		}
		mCurrentWebView = null;
	}
}
