/*
 * Base activity that keeps its context from onCreate and resolves the signed-in user's id and
 * token. Each lookup tries preferences first and otherwise reads the site's login cookie, caching
 * any cookie value it finds. Subclasses inherit these lookups, a stat helper tagged with the user
 * id, and an empty request callback to override.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

public class BaseActivity extends Activity implements VoListener {

	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Set in onCreate; the id and token lookups read preferences through it, so they need onCreate
	 * to have run.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, getClass().getSimpleName());
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * 获取自己的用户id
	 */
	public String getMyUserId() {
		Logger.i(TAG, "getMyUserId :: ");
		String user_id = PrefUtils.getString(context, "user_id", "");
        // The cookie is read only when the stored id is empty; a non-empty cookie value is saved
        // so later calls skip the cookie.
        if(TextUtils.isEmpty(user_id)){
        	user_id = getFromCookie("user_id");
        	if(user_id != null && !TextUtils.isEmpty(user_id)){
        		PrefUtils.putString(context, "user_id", user_id);
        	}
        }
		return user_id;
	}
	
	/**
	 * Reads one value from the site's cookie string, e.g. "a=1; user_id=42" gives "42" for key
	 * "user_id". Only a cookie named exactly the key matches; its value is everything after the
	 * first "=" (empty when there is none).
	 */
	private String getFromCookie(String key) {
		if(TextUtils.isEmpty(key)){
			return "";
		}
		String CookisStr = CookieManager.getInstance().getCookie("http://m.dating-site.example/members/home");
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

	/**
	 * 获取自己的用户Token
	 */
	protected String getMyToken() {
		Logger.i(TAG, "getMyToken :: ");
		String token = PrefUtils.getString(context, "user_token", "");
		// The stored key is "user_token" but the cookie key is "token"; a cookie hit is written
		// back under the stored key.
		if(TextUtils.isEmpty(token)){
			token = getFromCookie("token");
        	if(token != null && !TextUtils.isEmpty(token)){
        		PrefUtils.putString(context, "user_token", token);
        	}
        }
		return token;
	}

	protected void apiDataStat(Context context, String actionName) {
		StatUtil.stat(context, actionName, getMyUserId());
	}

	@Override
	public void onRequestFinished(FreshResponse mResponse) {

	}

}
