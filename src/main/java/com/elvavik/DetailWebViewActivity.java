/*
 * Hosts a single web page in a WebView, draws a native navigation bar around it, and lets the page
 * drive payments and native screens through a JavaScript bridge named "Mi". Bridge methods run off
 * the UI thread, so most of them pack their arguments into a Message for mNaviHandler, which then
 * updates views, logs stats or starts a payment. Payment starts in one of four AsyncTasks. Each
 * task asks the app server for an order, stores the returned out_trade_no in preferences and hands
 * off to the WeChat SDK, the Alipay SDK, a payment plugin or a browser URL. Later the pay callback
 * page is loaded with that stored out_trade_no. onPageStarted sees that page and queries the
 * result, which arrives in onRequestFinished.
 */
package com.elvavik;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.utils.PayResult;
import com.daltavia.network.ApiConfig;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.service.GetPrepayIdResult;
import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.SignUtils;
import com.switfpass.pay.utils.XmlUtils;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.VipUtils;
import com.elvavik.http.PayInfoRequest;
import com.elvavik.http.PayInfoResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.sdk.Config;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.JavaCallJsUtils;
import com.elvavik.utils.JsCallJavaUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PackageUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.TabsUrlUtils;
import com.elvavik.utils.Util;
import com.elvavik.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tianliani.widget.MiWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one detail URL taken from the launching Intent. The mutable fields below are shared
 * between the bridge, the handler and the WebView clients, and they are only touched on the main
 * thread once a handler message is delivered.
 */
@SuppressLint("NewApi")
public class DetailWebViewActivity extends BaseWebViewActivity {
	private static final String TAG = DetailWebViewActivity.class.getSimpleName();

	/**
	 * Message codes routed by mNaviHandler; the bridge and the WebView clients send these instead
	 * of touching views from their own threads.
	 */
	private static final int MSG_WHAT_DETAIL_404 = 1;
	private static final int MSG_WHAT_DETAIL_NAVI_RIGHT = 2;
	private static final int MSG_WHAT_DETAIL_WX_PAY = 3;
	protected static final int MSG_WHAT_DETAIL_ALI_SDK_PREPAY = 4;
	protected static final int MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG = 5;
	protected static final int MSG_WHAT_DETAIL_ZX_WX_PAY = 6;
	protected static final int MSG_WHAT_SURE_PAY_BUTTON_CLICK = 7;
	protected static final int MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK = 8;
	protected static final int MSG_WHAT_ON_PHONE_VALIDATED = 9;
	protected static final int MSG_WHAT_UMENG_EVENT = 10;

	protected RelativeLayout mNaviLayout;
	protected LinearLayout mNaviLeftLayout;
	protected ImageButton mNaviLeftImgBtn;
	protected ImageButton mNaviRightImgBtn;
	protected TextView mNaviLeftTextView;
	protected TextView mNaviRightTextView;
	protected TextView mNaviTitleTextView;

	/**
	 * Left and right navigation settings pushed by the page through updateAndroidNaviLeft and
	 * updateAndroidNaviRight; the handler reads the right-side pair when it redraws the right
	 * button.
	 */
	protected boolean mNaviLeftBack;
	protected String mNaviLeftText;
	protected String mNaviLeftJs;
	protected String mNaviRightText;
	protected String mNaviRightJs;
	protected boolean mMeFragmentRefresh;

	protected boolean mNaviRefreshed = true;

	/**
	 * The WeChat API is registered once in onCreate and wxReq is reused; WXPrepayTask fills
	 * wxReq's fields before each sendReq.
	 */
	private IWXAPI wxApi;
	private PayReq wxReq;
	private String wxPrepayId;
	/**
	 * Taken from the "load_js" extra (default true); it decides whether the bridge and extra
	 * headers are attached, whether androidLoadNavi runs, and how links to other hosts are routed.
	 */
	private boolean loadJs = true;
	/**
	 * Set by updateAndroidNaviRight with the page's "nowUrl", then read back by the right-button
	 * click listener, so the listener sees the URL from the latest update.
	 */
	Bundle data;
	Message msg;
	/**
	 * Built on the main thread while the activity is constructed, so every case below runs there
	 * no matter which thread sent the message.
	 */
	protected Handler mNaviHandler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_WHAT_DETAIL_404:
				// Replaces the failed page with the bundled error page, keeping the same extra
				// headers as the first load.
				mCurrentWebView
						.loadUrl("file:///android_asset/404.html",
								additionalHttpHeaders);
				break;
			case MSG_WHAT_DETAIL_NAVI_RIGHT:
				Logger.i(TAG,
						"handleMessage :: MSG_WHAT_UPDATE_NAVI_RIGHT :: mCurrentWebView = "
								+ mCurrentWebView + ", mNaviRightText = "
								+ mNaviRightText + ", mNaviRightJs = "
								+ mNaviRightJs);
				// When both text and JS are set, the text button is shown; when both are empty,
				// both controls are hidden; when only one is set, nothing changes, and
				// onPageStarted has already hidden them.
				if (!TextUtils.isEmpty(mNaviRightText) && !TextUtils.isEmpty(mNaviRightJs)) {
					mNaviRightImgBtn.setVisibility(View.INVISIBLE);
					mNaviRightTextView.setVisibility(View.VISIBLE);
					mNaviRightTextView.setText(mNaviRightText);
					mNaviRightTextView
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Reads the shared msg field, not this handler's argument,
									// because the click can happen long after the message was
									// handled.
									data = DetailWebViewActivity.this.msg.getData();
									String url = data.getString("nowUrl");
									// Saving on the member info page sets a preference flag so
									// another screen can refresh; the page's own JS runs
									// afterwards either way.
									if (mNaviRightText.equals(getString(R.string.mi_navi_right_save)) && url.equals(ApiConfig.server("http://m.appsite.example/members/myinfo"))) {
										PrefUtils.putBoolean(context, "refresh_me_webview", true);
									}

									JavaCallJsUtils.clickNaviRightJs(
											mCurrentWebView, mNaviRightJs);
								}
							});
				} else if (TextUtils.isEmpty(mNaviRightText) && TextUtils.isEmpty(mNaviRightJs)) {
					mNaviRightImgBtn.setVisibility(View.INVISIBLE);
					mNaviRightTextView.setVisibility(View.INVISIBLE);
				}
				break;
			case MSG_WHAT_DETAIL_WX_PAY:
				// This local Bundle hides the field of the same name only inside this case.
				Bundle data = msg.getData();
				String productId = data.getString("product_id", "");
				String memberId = data.getString("member_id", "");
				wxPay(productId, memberId);
				break;
			case MSG_WHAT_DETAIL_ALI_SDK_PREPAY:
				Bundle bundle = msg.getData();
				final String miProductId = bundle.getString("product_id", "");
				final String miMemberId = bundle.getString("member_id", "");
				aliPay(miProductId, miMemberId);
				break;
			case MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG:
				// msg.obj is the raw string from PayTask.pay, sent by AliPrepayTask's worker
				// thread.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				@SuppressWarnings("unused")
				String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Status "9000" shows the success toast and opens the callback page for the stored
                // out_trade_no. Status "8000" only shows a pending toast, and any other value,
                // including null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(DetailWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    mCurrentWebView.loadUrl
                            (ApiConfig.server("http://m.appsite.example/pays/pay_callback?out_trade_no=") + PrefUtils.getString(context, "out_trade_no"));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(DetailWebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DetailWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
				break;
			case MSG_WHAT_DETAIL_ZX_WX_PAY:
				Bundle datas = msg.getData();
				String productIds = datas.getString("product_id", "");
				String memberIds = datas.getString("member_id", "");
				zxWxPay(productIds, memberIds);
				break;
			case MSG_WHAT_SURE_PAY_BUTTON_CLICK:
				// Stats are keyed by page prefix, so one click on the messages or vips product
				// page is counted under that page's name.
				if (mCurrentWebView.getUrl().startsWith(ApiConfig.server("http://m.appsite.example/products/private_msgs"))) {
					apiDataStat(context, "sure_pay_btn_click@product_msgs_page");
				}
				if (mCurrentWebView.getUrl().startsWith(ApiConfig.server("http://m.appsite.example/products/vips"))) {
					apiDataStat(context, "sure_pay_btn_click@product_vips_page");
				}
                // Recorded for every sure-pay click, whatever page is shown.
                StatUtil.stat(context, "sure_pay_btn_click", null);
				break;
			case MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK:
				if (mCurrentWebView.getUrl().startsWith(ApiConfig.server("http://m.appsite.example/products/private_msgs"))) {
					apiDataStat(context, "buy_product_btn_click@product_msgs_page");
				}
				if (mCurrentWebView.getUrl().startsWith(ApiConfig.server("http://m.appsite.example/products/vips"))) {
					apiDataStat(context, "buy_product_btn_click@product_vips_page");
				}
				break;
			case MSG_WHAT_ON_PHONE_VALIDATED:
				apiDataStat(context, "phone_validate");
				break;
			case MSG_WHAT_UMENG_EVENT:
				// eventId comes from the bridge's onEvent; that method drops its second argument.
				String eventId = msg.getData().getString("eventId");
				Logger.i(TAG, "onEvent:: " + eventId);
				MobclickAgent.onEvent(DetailWebViewActivity.this, eventId);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set when the activity is destroyed or closed by back; checkPayResult reads it so a delayed
	 * dialog is not shown for a finished screen.
	 */
	private boolean exit = false;

	/**
	 * Queries the server for the result of an order; an empty number sends nothing. The reply
	 * comes back in onRequestFinished because this activity is the listener.
	 */
	private void getPayResult(String out_trade_no) {
		if (!TextUtils.isEmpty(out_trade_no)) {
			PayInfoRequest info = new PayInfoRequest();
			info.getParams().put("out_trade_no", out_trade_no);
			VoNetCenter.doRequest(context, info, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so this has to stay above
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mi_activity_detail_webview);
		// context must be set before the bridge, tasks and preference helpers below use it.
		context = this;

		/*
		 * load url from previous activity
		 */
		url = ApiConfig.server(getIntent().getStringExtra("url"));
		loadJs = getIntent().getBooleanExtra("load_js", true);
		String action = getIntent().getAction();
		// The "show_pay_result" action ignores the passed URL and opens the callback page for the
		// last stored out_trade_no.
		if (!TextUtils.isEmpty(action) && "show_pay_result".equals(action)) {
			url = ApiConfig.server("http://m.appsite.example/pays/pay_callback?out_trade_no=") + PrefUtils.getString(this, "out_trade_no");
		}

		Logger.i(TAG, "onCreate :: url = " + url);

		mTopProgressBar = (ProgressBar) findViewById(R.id.mi_detail_top_progressBar);
		mLoadingProgressBar = (ProgressBar) findViewById(R.id.mi_detail_loading_progressBar);

		// onResume and onPause call CookieSyncManager.getInstance(), which needs this instance to
		// exist first.
		CookieSyncManager.createInstance(this);
		mCurrentWebView = (MiWebView) findViewById(R.id.mi_detail_webview);
		mCurrentWebView.setWebChromeClient(new DetailWebChromeClient());
		mCurrentWebView.setWebViewClient(new DetailWebViewClient());

		// Only pages loaded with loadJs get the extra headers and the "Mi" bridge; other pages
		// load the plain URL with no native hooks.
		if (loadJs) {
			mCurrentWebView.loadUrl(url, additionalHttpHeaders);
			mCurrentWebView.addJavascriptInterface(new DetailWebAppInterface(this), "Mi");
		} else {
			mCurrentWebView.loadUrl(url);
		}

		initNaviBar();

		// Resets this preference flag each time a detail screen is created.
		PrefUtils.putBoolean(context, "refresh_tabme", false);

		// wxReq starts empty here and is filled by WXPrepayTask before it is sent.
		wxApi = WXAPIFactory.createWXAPI(this, Config.getMiWxAppId(context), true);
		wxApi.registerApp(Config.getMiWxAppId(context));
		wxReq = new PayReq();
	}

	/**
	 * Binds the navigation views. The left image is always a back button, the title stays hidden
	 * until onPageFinished, and the right controls are managed by the handler.
	 */
	public void initNaviBar() {
		mNaviLayout = (RelativeLayout) findViewById(R.id.mi_detail_navibar);
		mNaviLeftTextView = (TextView) findViewById(R.id.mi_navi_left);
		mNaviRightTextView = (TextView) findViewById(R.id.mi_navi_right);
		mNaviTitleTextView = (TextView) findViewById(R.id.mi_navi_title);
		mNaviLeftImgBtn = (ImageButton) findViewById(R.id.mi_navi_left_img);
		mNaviRightImgBtn = (ImageButton) findViewById(R.id.mi_navi_right_img);

		mNaviTitleTextView.setVisibility(View.INVISIBLE);
		mNaviLeftImgBtn.setVisibility(View.VISIBLE);
		mNaviLeftTextView.setVisibility(View.INVISIBLE);

		mNaviLeftImgBtn.setImageResource(R.drawable.mi_selector_navi_back);

		mNaviLeftImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes through onBackPressed, so payment pages get their JS back handler here
				// as well.
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		Logger.i(TAG, "onResume ::");
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		CookieSyncManager.getInstance().startSync();
		// On return from a payment app, the callback page is reloaded so it shows the latest order
		// state.
		if (mCurrentWebView.getUrl() != null && mCurrentWebView.getUrl().contains(ApiConfig.server("http://m.appsite.example/pays/pay_callback?out_trade_no="))) {
			mCurrentWebView.reload();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed with the activity, and exit stops any delayed pay-result dialog
		// from opening.
		super.onDestroy();
		if (mCurrentWebView != null) {
			mCurrentWebView.destroy();
		}
		exit = true;
	}

	@Override
	protected void onPause() {
		Logger.i(TAG, "onPause ::");
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Pairs with startSync in onResume, so cookie syncing runs only while the screen is in
		// front.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "onBackPressed :: url = "
				+ mCurrentWebView.getUrl());
		String url = mCurrentWebView.getUrl();
		// Product payment pages handle back in their own JS, so the WebView history is left alone.
		if (!TextUtils.isEmpty(url) && (url.contains("products/vips") || url.contains("products/private_msgs"))) {
			JavaCallJsUtils.paymentJsBack(mCurrentWebView);
		} else if (mCurrentWebView.canGoBack()) {
			// A member page opened from the home page or search closes the whole screen, even if
			// the WebView has history.
			if (url.contains("members") && (url.contains("from=homepage") || url.contains("from=search"))) {
				super.onBackPressed();
			} else {
				mCurrentWebView.goBack();
			}
		} else {
			// The stored "show_big_avatar" string is itself a preference key, and its boolean
			// tells whether the overlay is up. Back hides the overlay through page JS and clears
			// the flag instead of leaving the screen.
			if (PrefUtils.getBoolean(context, PrefUtils.getString(context, "show_big_avatar"))) {
				mCurrentWebView.loadUrl("javascript:HideBanBg()");
				PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);
			} else {
				super.onBackPressed();
				exit = true;
			}
		}
	}

	/**
	 * Object exposed to page JS as "Mi" when loadJs is true. Its methods run on a WebView
	 * background thread, so view work is sent through mNaviHandler or posted to the WebView.
	 */
	class DetailWebAppInterface {
		Context context;

		DetailWebAppInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void makePhoneCall(String phoneNum) {
			JsCallJavaUtils.makePhoneCall(context, phoneNum);
		}

		@JavascriptInterface
		public void openCustomerServise(String url) {
			Intent intent = new Intent(context, SobotMainActivity.class);
			intent.putExtra("address", url);
			startActivity(intent);
		}

		@JavascriptInterface
		public void makeQQTempConversation(final String QQnum,
				final String content) {

			// getUrl is a WebView call and must run on the UI thread, so the stat is posted there,
			// while the conversation itself starts right away on the bridge thread.
			mCurrentWebView.post(new Runnable() {
				@Override
				public void run() {
					Logger.i(TAG,
							"makeQQTempConversation :: url = "
									+ mCurrentWebView.getUrl());
					if (mCurrentWebView.getUrl().contains(
							ApiConfig.server("http://m.appsite.example/members/help"))) {
						apiDataStat(context, "click_contact_qq@help_page");
					} else if (mCurrentWebView.getUrl().contains(
							ApiConfig.server("http://m.appsite.example/products/private_msgs"))) {
						apiDataStat(context,
								"click_contact_qq@product_msgs_page");
					} else if (mCurrentWebView.getUrl().contains(
							ApiConfig.server("http://m.appsite.example/products/vips"))) {
						apiDataStat(context,
								"click_contact_qq@product_vips_page");
					}
				}
			});

			JsCallJavaUtils.makeQQTempConversation(context, QQnum, content);
		}

		@JavascriptInterface
		public void updateAndroidLocation(String province) {
			JsCallJavaUtils.updateAndroidLocation(context, province);
		}

		@JavascriptInterface
		public void launchWxAppPay(String productId, String memberId) {
			// obtainMessage ties the message to mNaviHandler; the product and member IDs travel in
			// its Bundle.
			Message msg = mNaviHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("product_id", productId);
			data.putString("member_id", memberId);
			msg.setData(data);
			msg.what = MSG_WHAT_DETAIL_WX_PAY;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void launchzxWxAppPay(String productId, String memberId) {
			Message msg = mNaviHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("product_id", productId);
			data.putString("member_id", memberId);
			msg.setData(data);
			msg.what = MSG_WHAT_DETAIL_ZX_WX_PAY;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public boolean hasPay(String payName) {
			if (payName.equals("zxWxPay")) {
				return true;
			}
			return false;
		}

		/**
		 * Returns false without starting anything when neither listed Alipay package is installed.
		 * A true result only means the prepay request was queued, not that payment went through.
		 */
		@JavascriptInterface
		public boolean launchAliAppPay(String productId, String memberId) {
			boolean result = false;
			if (PackageUtils.installed(context, "com.alipay.android.app") || PackageUtils.installed(context, "com.eg.android.AlipayGphone")) {
				result = true;

				Message msg = mNaviHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("product_id", productId);
				data.putString("member_id", memberId);
				msg.setData(data);
				msg.what = MSG_WHAT_DETAIL_ALI_SDK_PREPAY;
				mNaviHandler.sendMessage(msg);
			} else {
				result = false;
			}
			return result;
		}

		@JavascriptInterface
		public void goBack() {
			// Closes the whole activity rather than stepping back in the WebView history.
			finish();
		}

		@JavascriptInterface
		public void onSurePayClick(String payMethod) {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_SURE_PAY_BUTTON_CLICK;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void onBuyProductClick() {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void onPhoneValidated(String phone) {
			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_ON_PHONE_VALIDATED;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void startNewDetailWebActivity(String url) {
			Logger.i(TAG, "startNewDetailWebActivity :: url = " + url);
			Intent intent = new Intent();
			intent.putExtra("url", url);
			// The child screen loads without the bridge, the extra headers or the navigation JS,
			// and its links to other hosts fall back to default WebView handling.
			intent.putExtra("load_js", false);
			intent.setClass(context, DetailWebViewActivity.class);
			context.startActivity(intent);
		}
		@JavascriptInterface
		public void openSystemBrowser(String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}

		@JavascriptInterface
		public void uploadImage(String user_id, String img_type, String token) {
			Logger.i(TAG, "id = " + user_id + " , img_type = " + img_type + ", token = " + token);
			Intent upload_img = new Intent(context, UploadAvatarActivity.class);
			upload_img.putExtra("user_id", user_id);
			upload_img.putExtra("upload_img_type", img_type);
			upload_img.putExtra("user_token", token);
			upload_img.putExtra("img_refrash", true);
			// The request code lets the result of the upload screen be told apart from other
			// results.
			startActivityForResult(upload_img, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
		}
		@JavascriptInterface
		public void updateAndroidNaviLeft(String url, boolean isBack,
				String js, String text) {
			Logger.i(TAG, "updateAndroidNaviLeft :: url = " + url + ", isBack = " + isBack + " , js = " + js + ", text = " + text);
			// Only stores the left-side settings; no code in this class draws the left bar from
			// them.
			mNaviLeftBack = isBack;
			mNaviLeftText = text;
			mNaviLeftJs = js;
		}

		@JavascriptInterface
		public void updateAndroidNaviRight(String url, String js, String text) {
			Logger.i(TAG, "updateAndroidNaviRight :: url = " + url
					+ ", js = " + js + ", text = " + text);
			mNaviRightJs = js;
			mNaviRightText = text;
			// The URL is stored in the shared msg and data fields so the click listener can read
			// it later. The direct handleMessage call runs right away with what 0, which matches
			// no case. The empty message sent next redraws the right side on the main thread.
			msg = Message.obtain();
			data = new Bundle();
			data.putString("nowUrl", url);
			msg.setData(data);
			mNaviHandler.handleMessage(msg);

			mNaviHandler.sendEmptyMessage(MSG_WHAT_DETAIL_NAVI_RIGHT);
		}

		@JavascriptInterface
		public void saveImgAvatarStatus(String url) {
			Logger.i(TAG, "saveImgAvatarStatus :: url = " + url);
			// Two-level flag: the URL is saved under "show_big_avatar", then a boolean keyed by
			// that URL is set true for onBackPressed to find.
			PrefUtils.putString(context, "show_big_avatar", url);
			PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), true);
		}

		@JavascriptInterface
		public void updateAvatarStatus() {
			// Clears the overlay flag for whatever URL was last saved.
			PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);
		}
		
		@JavascriptInterface 
		public void goToMemberDetail (String memberid) {
			Intent intent = new Intent();
			// getIdArray returns null, so the member screen receives a null "idList".
			intent.putExtra("idList", getIdArray());
			intent.putExtra("target_id", memberid);
			intent.setClass(context, MemberDetailActivity2.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void onEvent(String eventId, String object) {
			// Only eventId is forwarded; the analytics event is sent from the main thread by the
			// handler.
			Message msg = mNaviHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("eventId", eventId);
			msg.setData(data);
			msg.what = MSG_WHAT_UMENG_EVENT;
			mNaviHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public String getPlatformInfo() {
			// Builds JSON such as {"unique_id":imei,"api_key":key}, adding "channel_key" only when
			// the channel metadata is non-empty. The IMEI is also cached in preferences under
			// "unique_id".
			Map<String, Object> member = new HashMap<String, Object>();
			String imei = DeviceUtils.getIMEI(context);
			member.put("unique_id", imei);
			PrefUtils.putString(context, "unique_id", imei);
			String channel = DeviceUtils.getMetaValue(context, "UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                member.put("channel_key", channel);
            }
			member.put("api_key", Config.getMiApiKey(context));
			JSONObject object = new JSONObject(member);
			return object.toString();
		}

		@JavascriptInterface
		public String getGetuiCid() {
			// Returns the stored push client ID only while it is non-empty and not yet marked
			// uploaded; otherwise it returns "".
			String cid = PrefUtils.getString(context, "getui_cid", "");
			boolean uploaded = PrefUtils.getBoolean(context, "getui_cid_uploaded", false);
			Logger.d(TAG, "getGetuiCid :: CID uploaded = " + uploaded);
			if (uploaded || TextUtils.isEmpty(cid)) {
				cid = "";
			}
			return cid;
		}
	}

	private String[] getIdArray() {
		return null;
	}

	class DetailWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Logger.d(TAG,
					"onConsoleMessage :: " + consoleMessage.message()
							+ " -- From line " + consoleMessage.lineNumber()
							+ " of " + consoleMessage.sourceId());
			return true;
		}

	}

	class DetailWebViewClient extends WebViewClient {

		/**
		 * Any load error stops the page and asks the handler to show the bundled error page.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.stopLoading();

			Message msg = mNaviHandler.obtainMessage();
			msg.what = MSG_WHAT_DETAIL_404;
			mNaviHandler.sendMessage(msg);
		}

		@Override
		public void onPageStarted(final WebView view, final String url,
				final Bitmap favicon) {
			Logger.d(TAG, "onPageStarted :: view = " + view + ", url = " + url
					+ ", favicon = " + favicon);
			super.onPageStarted(view, url, favicon);
			// Each new page shows the loading spinner and hides the right-side controls until the
			// page sends its navigation settings again.
			mTopProgressBar.setVisibility(View.GONE);
			mLoadingProgressBar.setVisibility(View.VISIBLE);
			
			// hides right navi button & text for initialization
			mNaviRightTextView.setVisibility(View.INVISIBLE);
			mNaviRightImgBtn.setVisibility(View.INVISIBLE);

            // Page-view stats for the two product payment pages are counted when they start
            // loading.
            if (url.startsWith(ApiConfig.server("http://m.appsite.example/products/vips"))) {
				apiDataStat(DetailWebViewActivity.this, "product_vips_page");
			}
			if (url.startsWith(ApiConfig.server("http://m.appsite.example/products/private_msgs"))) {
				apiDataStat(DetailWebViewActivity.this, "product_msgs_page");
			}

			// Takes everything after the first "out_trade_no=", so
			// ".../pay_callback?out_trade_no=123" gives "123". A URL without it gives "" and
			// getPayResult sends nothing.
			if (url.contains("pays/pay_callback")) {
				String[] parts = url.split("out_trade_no=");
				String out_trade_no = parts.length > 1 ? parts[1] : "";
                getPayResult(out_trade_no);
			}
		}

		@Override
		@TargetApi(Build.VERSION_CODES.KITKAT)
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.d(TAG, "onPageFinished :: view = " + view + ", url = " + url);
			mTopProgressBar.setVisibility(View.GONE);
			mLoadingProgressBar.setVisibility(View.GONE);

			Logger.d(TAG, "onPageFinished :: title = " + view.getTitle());
			// On the payment gateway page the title text is set but visibility is left unchanged;
			// other pages show the document title and make it visible.
			if (url.contains("www.99bill.com")) {
				mNaviTitleTextView.setText(R.string.mi_pay_99bill);
			} else {
				mNaviTitleTextView.setText(view.getTitle());
				mNaviTitleTextView.setVisibility(View.VISIBLE);
			}

			// Calls the page's navigation JS only when the bridge is present to receive its
			// answer.
			if (loadJs) {
				JavaCallJsUtils.androidLoadNavi(view, url);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d(TAG, "shouldOverrideUrlLoading :: view = " + view
					+ ", url = " + url);
			boolean result;

			// Tab URLs clear back to the main activity with a "reload_tab" action and close this
			// screen. If a URL matches both tab checks, TAB_ME wins because it is set last.
			if (TabsUrlUtils.containsTabUrlWithoutHost(url)) {
				Intent intent = new Intent("reload_tab");
				intent.setClass(context, WXEntryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				if (TabsUrlUtils.containsTabMsgUrl(url)) {
					intent.putExtra("tab_index", WXEntryActivity.TAB_MSG);
				}
				if (TabsUrlUtils.containsTabMeUrl(url)) {
					intent.putExtra("tab_index", WXEntryActivity.TAB_ME);
				}
				context.startActivity(intent);

				finish();

				result = true;
			} else if (url.startsWith("mqqwpa:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

				finish();

				result = true;
			} else if (url.startsWith("market:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

				result = true;
			} else if (url.startsWith("weixin:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

				finish();
				result = true;
			} else {
				Uri u = Uri.parse(url);
				String host = u.getHost();
				// Links on the fixed app host or on the host of this screen's own URL stay in the
				// WebView; a URL with no host never matches here.
				if (host != null && (host.equals("m.appsite.example") || host.equals(Uri.parse(DetailWebViewActivity.this.url).getHost()))) {
					result = false;
				} else if (loadJs) {
					// another host's page (or a tel:/mailto: link) goes to the system, never into the page with the bridge Mi
					startActivity(new Intent(Intent.ACTION_VIEW, u));
					result = true;
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}

			}
			return result;
		}
	}

	/**
	 * Direct WeChat pay: the server returns the WeChat order fields, and onPostExecute copies them
	 * into wxReq and stores out_trade_no before calling sendReq.
	 */
	private class WXPrepayTask extends
			AsyncTask<HashMap<String, String>, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(final JSONObject result) {
			try {
				Logger.i(TAG,
						"WXPrepayTask :: onPostExecute :: Order  info = "
								+ result.toString());
				// A null result or missing "weixin" object throws here and is caught, so the check
				// below decides whether to show the server-error toast.
				JSONObject object = result.optJSONObject("weixin");

				wxPrepayId = object.optString("prepay_id");
				wxReq.appId = object.optString("appid");
				wxReq.partnerId = object.optString("partnerid");
				wxReq.prepayId = wxPrepayId;
				wxReq.packageValue = object.optString("package");
				wxReq.nonceStr = object.optString("noncestr");
				wxReq.timeStamp = object.optString("timestamp");
				wxReq.sign = object.optString("sign");

                String out_trade_no = result.optString("out_trade_no");
                PrefUtils.putString(context, "out_trade_no", out_trade_no);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (result == null || TextUtils.isEmpty(wxPrepayId)) {
				Toast.makeText(context,
						getString(R.string.mi_wx_app_pay_server_error),
						Toast.LENGTH_LONG).show();
			} else {
				// Hands the request to the WeChat app; the boolean is only logged.
				boolean sendResult = wxApi.sendReq(wxReq);
				Logger.d(TAG,
						"WXPrepayTask :: onPostExecute :: sendResult = "
								+ sendResult);
			}
		};

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		@Override
		protected JSONObject doInBackground(HashMap<String, String>... params) {
			String url = String.format("http://api.appsite.example/v1//pays/weixin");

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			// The order request sends product_id, member_id and the WeChat app ID as form fields.
			packageParams.add(new BasicNameValuePair("product_id", params[0]
					.get("product_id")));
			packageParams.add(new BasicNameValuePair("member_id", params[0]
					.get("member_id")));
			packageParams.add(new BasicNameValuePair("appid", Config
					.getMiWxAppId(DetailWebViewActivity.this.context)));

			JSONObject object = null;
			try {
				byte[] buf = Util.httpPost(url, packageParams);
				String content = new String(buf);
				Logger.d(TAG, "WXPrepayTask :: onPostExecute :: content = "
						+ content);
				object = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}
	}

	/**
	 * Two-step pay: first the app server creates an order, then a signed XML request goes to the
	 * gateway, whose token_id starts the pay plugin.
	 */
	private class ZxWeixinPayTask extends
			AsyncTask<HashMap<String, String>, Void, Map<String, String>> {

		/**
		 * The nonce is the MD5 of a random number from 0 to 9999.
		 */
		private String genNonceStr() {
			Random random = new Random();
			return MD5.getMessageDigest(String
					.valueOf(random.nextInt(10000)).getBytes());
		}

		private String getParams(JSONObject pay) {
			JSONObject data = pay.optJSONObject("zx_weixin_pay");

			Logger.i(TAG, "getParams :: data = " + data.toString());

			Map<String, String> params = new HashMap<String, String>();
			params.put("body", data.optString("body"));
			params.put("service", "unified.trade.pay");
			params.put("version", "2.0");
			params.put("mch_id", Config.getMiZxAppID(context));
			params.put("notify_url", "http://api.appsite.example/v1/pays/zx_weixin_pay/notify");
			params.put("nonce_str", genNonceStr());

			String out_trade_no = pay.optString("out_trade_no");
			params.put("out_trade_no", out_trade_no);
			Logger.i(TAG, "out_trade_no-->" + out_trade_no);

			params.put("mch_create_ip", "127.0.0.1");
			// total_fee is written as a whole number string; a missing value becomes "0".
			params.put("total_fee", "" + data.optInt("total_fee"));

			params.put("device_info", "WP10000100001");
			params.put("limit_credit_pay", "0");

			// The signature is computed before "sign" is added, so it covers every other field but
			// not itself.
			String sign = createSign(
					Config.getMiZxAppSecret(context), params);
			
			params.put("sign", sign);

			return XmlUtils.toXml(params);
		}

		/**
		 * The string from SignUtils.buildPayParams gets "&key=" plus the secret, is hashed with
		 * MD5 and upper-cased. For example, if the built string is a=1&b=2 and the key is K, then
		 * the hash is taken over a=1&b=2&key=K. The capacity is only a size hint.
		 */
		public String createSign(String signKey, Map<String, String> parameters) {
			StringBuilder sb = new StringBuilder((parameters.size() + 1) * 10);
			SignUtils.buildPayParams(sb, parameters, false);
		    sb.append("&key=").append(signKey);
		    String preStr = sb.toString();
		    String sign;
			try {
				sign = MD5.md5s(preStr).toUpperCase();
			} catch (Exception e) {
				sign = MD5.md5s(preStr).toUpperCase();
			}
			return sign;
		}

		@Override
		protected Map<String, String> doInBackground(
				HashMap<String, String>... params) {
			String pay_url = String.format("http://api.appsite.example/v1/pays/zx_weixin_pay");

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("product_id", params[0]
					.get("product_id")));
			packageParams.add(new BasicNameValuePair("member_id", params[0]
					.get("member_id")));
			packageParams.add(new BasicNameValuePair("appid", Config
					.getMiWxAppId(DetailWebViewActivity.this.context)));

			JSONObject pay = null;
			try {
				byte[] buf = Util.httpPost(pay_url, packageParams);
				String content = new String(buf);
				Logger.d(TAG, "WXPrepayTask :: onPostExecute :: content = " + content);
				pay = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			// A reply without "zx_weixin_pay" ends the task with null, and onPostExecute then
			// shows the failure toast.
			if (pay.optJSONObject("zx_weixin_pay") == null) {
				return null;
			}

			String url = "https://pay.swiftpass.cn/pay/gateway";
			String entity = getParams(pay);
			
			Logger.i(TAG, "doInBackground, url = " + url);
			Logger.i(TAG, "doInBackground, entity = " + entity);
			
			GetPrepayIdResult prepayId = new GetPrepayIdResult();
			byte[] buf = com.switfpass.pay.utils.Util.httpPost(url, entity);
			Map<String, String> result = null;
			
			// A null or empty gateway reply leaves result null; XML that fails to parse also
			// becomes null.
			if ( null != buf && buf.length != 0 ) {
				String content = new String( buf );

				prepayId.parseFrom( content );
				try {
					result = XmlUtils.parse(content);
					// The order number is added to the parsed gateway map so onPostExecute can
					// store it.
					result.put("out_trade_no", pay.optString("out_trade_no"));
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			Logger.i(TAG, "onPostExecute :: result = " + result);
			
			if (result == null) {
				Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

			} else {

				// Status "0" stores the order number and starts the plugin with token_id; any
				// other status shows the failure toast.
				if (result.get("status").equalsIgnoreCase("0")) {
					final String out_trade_no = result.get("out_trade_no");
					PrefUtils.putString(DetailWebViewActivity.this.context, "out_trade_no", out_trade_no);
					RequestMsg msg = new RequestMsg();
					msg.setTokenId(result.get("token_id"));
					msg.setTradeType(MainApplication.WX_APP_TYPE);
					msg.setAppId(Config.getMiWxAppId(context));
					PayPlugin.unifiedAppPay(DetailWebViewActivity.this, msg);
					// After 3000 ms the callback page is loaded for this order, whether or not the
					// plugin finished paying.
					new Handler().postDelayed(new Runnable(){
					    public void run() {
					    	mCurrentWebView.loadUrl(ApiConfig.server("http://m.appsite.example/pays/pay_callback?out_trade_no=") + out_trade_no);
					    }
					}, 3000);
				} else {
					Toast.makeText(DetailWebViewActivity.this.context, "支付失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Alipay flow: the server returns a signed order string, and PayTask.pay runs it on a new
	 * thread, with the result sent to the handler as MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG.
	 */
	private class AliPrepayTask extends
    		AsyncTask<HashMap<String, String>, Void, JSONObject> {
    
    		@Override
    		protected void onPreExecute() {
    		}
    
    		@Override
    		protected void onPostExecute(final JSONObject result) {
    			try {
    				Logger.i(TAG,
    						"AliPrepayTask :: onPostExecute :: Order  info = "
    								+ result.toString());
    				JSONObject object = result.optJSONObject("alipay_app");
    
    				// sign_str is passed unchanged to PayTask.pay; an empty value shows the
    				// server-error toast instead.
    				final String payInfo = object.optString("sign_str");

                    // out_trade_no is stored before paying so the callback page can be opened once
                    // the handler gets a "9000" status.
                    String out_trade_no = result.optString("out_trade_no");
                    PrefUtils.putString(DetailWebViewActivity.this.context, "out_trade_no", out_trade_no);

    				if (TextUtils.isEmpty(payInfo)) {
    					Toast.makeText(context,
    							getString(R.string.mi_ali_app_pay_server_error),
    							Toast.LENGTH_LONG).show();
    				} else {
    					Runnable payRunnable = new Runnable() {
    
    	    			@Override
    	    			public void run() {
    	    				// 构造PayTask 对象
    						PayTask  alipay = new PayTask( DetailWebViewActivity.this );

    	    				// 调用支付接口，获取支付结果
    	    				String result = alipay.pay( payInfo );

    	    				// Carries the SDK's raw result string in obj for PayResult to parse on
    	    				// the main thread.
    	    				Message msg = new Message();
    	    				msg.what = MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG;
    	    				msg.obj = result;
    	    				mNaviHandler.sendMessage(msg);
    	    			}
    	    		};

                    // 必须异步调用,
    	    		Thread payThread = new Thread(payRunnable);
    	    		payThread.start();
    			}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		};
    
    		@Override
    		protected void onCancelled() {
    			super.onCancelled();
    
    		}
    
    		@Override
    		protected JSONObject doInBackground(HashMap<String, String>... params) {
    			String url = String.format("http://api.appsite.example/v1//pays/alipay_app");
    
    			// Unlike the WeChat tasks, the Alipay order request sends no app ID.
    			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
    			packageParams.add(new BasicNameValuePair("product_id", params[0]
    					.get("product_id")));
    			packageParams.add(new BasicNameValuePair("member_id", params[0]
    					.get("member_id")));
    
    			JSONObject object = null;
    			try {
    				byte[] buf = Util.httpPost(url, packageParams);
    				String content = new String(buf);
    				Logger.d(TAG, "AliPrepayTask :: onPostExecute :: content = "
    						+ content);
    				object = new JSONObject(content);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			return object;
    		}
    	}

	/**
	 * Browser-based WeChat pay: the server returns a callback URL, which is opened either as a
	 * "weixin:" intent or in a new detail screen. A confirmation dialog follows 10 seconds later.
	 */
	private class FakeWxPayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(HashMap<String, String>... params) {
			String pay_url = String.format("http://api.appsite.example/v1/pays/fake_wechat_pay");

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams
					.add(new BasicNameValuePair("product_id", params[0].get("product_id")));
			packageParams.add(new BasicNameValuePair("member_id", params[0].get("member_id")));

			JSONObject pay = null;
			try {
				byte[] buf = Util.httpPost(pay_url, packageParams);
				String content = new String(buf);
				Logger.d(TAG, "FakeWxPayTaskk :: onPostExecute :: content = " + content);
				pay = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
                pay = null;
			}
			return pay;
		}

		@Override
		protected void onPostExecute(JSONObject pay) {
    		String payUrl = null;

    		try {
	    		// A null response or a missing "fake_wechat_pay" object throws here, leaving
	    		// payUrl null so the failure toast is shown.
	    		payUrl = pay.optJSONObject("fake_wechat_pay").optString("callback");
                String out_trade_no = pay.optString("out_trade_no");
                PrefUtils.putString(DetailWebViewActivity.this.context, "out_trade_no", out_trade_no);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}

    		Logger.i(TAG, "onPostExecute :: callBackUrl = " + payUrl);

    		if (payUrl == null) {

    			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

    		} else {

				if (payUrl.startsWith("weixin:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
					startActivity(intent);
				} else {
					// The new screen keeps load_js at its default of true, so the payment page
					// gets the bridge.
					Intent intent = new Intent(context, DetailWebViewActivity.class);
					intent.putExtra("url", payUrl);
					context.startActivity(intent);
				}

				// check weather pay success or not
		    	mNaviHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							checkPayResult(context);
						}
		        }, 10000);
    		}

		}

	}

	/**
	 * Shows an "opening" toast and starts WXPrepayTask with the two IDs.
	 */
	private void wxPay(final String productId, final String memberId) {
		Logger.i(TAG, "wxPay :: productId = " + productId + ", memberId = "
				+ memberId);

		Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening),
				Toast.LENGTH_LONG).show();

		WXPrepayTask wxPrepayTask = new WXPrepayTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("member_id", memberId);
		wxPrepayTask.execute(params);
	}

	private void zxWxPay(final String productId, final String memberId) {
		Logger.i(TAG, "zxWxPay :: productId = " + productId + ", memberId = "
				+ memberId);

		Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening),
				Toast.LENGTH_LONG).show();

		// The "MI_WXPAY_PROVIDER" metadata picks the route: "sf" runs ZxWeixinPayTask, "h5" runs
		// FakeWxPayTask, and any other value, including none, falls back to wxPay.
		if ("sf".equals(MiscUtils.getMetaValue(context, "MI_WXPAY_PROVIDER"))) {
			ZxWeixinPayTask wxPrepayTask = new ZxWeixinPayTask();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("product_id", productId);
			params.put("member_id", memberId);
			wxPrepayTask.execute(params);
		} else if ("h5".equals(MiscUtils.getMetaValue(context, "MI_WXPAY_PROVIDER"))) {
			FakeWxPayTask wxPrepayTask = new FakeWxPayTask();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("product_id", productId);
			params.put("member_id", memberId);
			wxPrepayTask.execute(params);
		} else {
			wxPay(productId, memberId);
		}
	}

	/**
	 * Shows an "opening" toast and starts AliPrepayTask with the two IDs.
	 */
	private void aliPay(final String productId, final String memberId) {
		Logger.i(TAG, "aliPay :: productId = " + productId + ", memberId = "
				+ memberId);

		Toast.makeText(context, getString(R.string.mi_ali_app_pay_opening),
				Toast.LENGTH_LONG).show();

		AliPrepayTask aliPrepayTask = new AliPrepayTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("member_id", memberId);
		aliPrepayTask.execute(params);
	}
	
	/**
	 * Asks whether payment is done. The positive button loads the callback page for the stored
	 * out_trade_no, and the negative button only closes the dialog.
	 */
	private void checkPayResult(final Context context) {
				if (!exit) {
					final AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("支付结果确认");
					alert.setMessage("您支付完成了吗？");
					alert.setPositiveButton("支付完成",
	
							new DialogInterface.OnClickListener() {
	
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
                                    mCurrentWebView.loadUrl(ApiConfig.server("http://m.appsite.example/pays/pay_callback?out_trade_no=") + PrefUtils.getString(context, "out_trade_no"));
								}
							});
	
					alert.setNegativeButton("没有",
	
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Canceled.
								}
							});
	
					alert.create().show();
		}
	}
	
	/**
	 * Receives the reply to getPayResult. A successful PayInfoResponse opens the avatar upload
	 * dialog and logs the callback page stat, and other responses only reach the base class.
	 */
	@Override
	public void onRequestFinished(FreshResponse response) {
		super.onRequestFinished(response);
		if (response != null && response instanceof PayInfoResponse) {
			PayInfoResponse payInfo = (PayInfoResponse)response;
			if (payInfo.isSuccess()) {
				VipUtils.showUploadAvatarDialog(context);
				apiDataStat(this, "pay_callback_page");
			}
		}
	}
}
