package com.elvavik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.R;
import com.elvavik.http.MsgUnReadCountRequest;
import com.elvavik.http.StatGetCountRequest;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.Config;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.wxapi.WXEntryActivity;

import java.util.HashMap;

public class BaseFragment extends Fragment implements VoListener {
	private static final String TAG = BaseFragment.class.getSimpleName();

	protected Context context;
	protected OnFragmentInteractionListener mListener;

	protected ProgressBar mTopProgressBar;
	protected ProgressBar mLoadingProgressBar;

	protected WXEntryActivity mTabActivity;

	protected RelativeLayout mNaviLayout;
	protected TextView mNaviLeftTextView;
	protected ImageButton mNaviLeftImgBtn;
	protected TextView mNaviRightTextView;
	protected ImageButton mNaviRightImgBtn;

	protected RelativeLayout mUnreadMsgLayout;
	protected boolean mUnreadMsgShow = true;
	protected ImageButton mUnreadCloseBtn;
	protected TextView mUnreadMsgCount;
	protected boolean hideUnreadMsgAtMsg = false;

	protected HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();
	protected String uniqueId;

	private LayoutInflater mInflater;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mTabActivity = (WXEntryActivity) getActivity();
		uniqueId = PrefUtils.getString(context, "unique_id");
		additionalHttpHeaders.put("unique_id", uniqueId);
		additionalHttpHeaders.put("ApiKey", Config.getMiApiKey(context));
		additionalHttpHeaders.put("supportWx",
				String.valueOf(Config.isSupportWx(context)));
		additionalHttpHeaders.put("app_versionCode", "132");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	protected String getMyUserId() {
		Logger.i(TAG, "getMyUserId :: ");
		String user_id = PrefUtils.getString(context, "user_id", "");
		if (TextUtils.isEmpty(user_id)) {
			user_id = getFromCookie("user_id");
			if (null != user_id && !TextUtils.isEmpty(user_id))
				PrefUtils.putString(context, "user_id", user_id);
		}
		return user_id;
	}

	protected String getMyToken() {
		Logger.i(TAG, "getMyToken :: ");
		String token = PrefUtils.getString(context, "user_token", "");
		if (TextUtils.isEmpty(token)) {
			token = getFromCookie("token");
			if (null != token && !TextUtils.isEmpty(token))
				PrefUtils.putString(context, "user_token", token);
		}
		return token;
	}

	private String getFromCookie(String key) {
		if (TextUtils.isEmpty(key))
			return "";
		String CookisStr = CookieManager.getInstance().getCookie(
				"http://m.datingapp.example/members/home");
		if (null == CookisStr || TextUtils.isEmpty(CookisStr))
			return "";
		String[] cookies = CookisStr.split(";");
		for (String string : cookies) {
			String[] pair = string.split("=", 2);
			if (pair[0].trim().equals(key)) {
				return pair.length > 1 ? pair[1] : "";
			}
		}
		return "";
	}

	protected void apiDataStat(Context context, String actionName) {
		StatUtil.stat(context, actionName, getMyUserId());
	}

	protected void apiGetMgsUnRead() {
		Logger.i(TAG, "apiGetMgsUnRead :: ");
		if (MiscUtils.isNetworkConnected(context)
				&& !TextUtils.isEmpty(getMyUserId())) {
			MsgUnReadCountRequest request = new MsgUnReadCountRequest();
			request.getHeaders().put("member_id", getMyUserId());
			request.getParams().put("user_id", getMyUserId());
			VoNetCenter.doRequest(context, request, this);
			Logger.i(TAG, "apiGetMgsUnRead :: request = " + request);

			StatGetCountRequest showedCountRequest = new StatGetCountRequest();
			showedCountRequest.getParams().put(
					"key",
					String.format("member_%s_showed", getMyUserId()));
			showedCountRequest.setTag("member_showed");
			VoNetCenter.doRequest(context, showedCountRequest, this);

			StatGetCountRequest detailShowedCountRequest = new StatGetCountRequest();
			detailShowedCountRequest.getParams().put(
					"key",
					String.format("member_%s_detail_showed", getMyUserId()));
			detailShowedCountRequest.setTag("member_detail_showed");
			VoNetCenter.doRequest(context, detailShowedCountRequest, this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mUnreadMsgLayout.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void initView(View view) {
		initNaviBar(view);
		initUnreadMsg(view);
	}

	protected void initUnreadMsg(View view) {
		mUnreadCloseBtn = (ImageButton) view.findViewById(R.id.mi_btn_unread_msg);
		mUnreadMsgCount = (TextView) view.findViewById(R.id.mi_text_unread_msg_count);
		mUnreadMsgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onReloadTab(WXEntryActivity.TAB_MSG);
			}
		});
		mUnreadCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUnreadMsgLayout.setVisibility(View.GONE);
				mUnreadMsgShow = false;
			}
		});
	}

	protected void initNaviBar(View view) {
		mNaviLeftTextView = (TextView) view.findViewById(R.id.mi_navi_left);
		mNaviRightTextView = (TextView) view.findViewById(R.id.mi_navi_right);
		mNaviLeftImgBtn = (ImageButton) view.findViewById(R.id.mi_navi_left_img);
		mNaviRightImgBtn = (ImageButton) view.findViewById(R.id.mi_navi_right_img);
	}

	@Override
	public void onRequestFinished(FreshResponse response) {
	}

}
