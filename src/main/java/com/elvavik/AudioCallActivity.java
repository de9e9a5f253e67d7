/*
 * Shows a full-screen voice call prompt in an outgoing or an incoming form, chosen by the intent
 * action, with the member's name and avatar taken from intent extras. A looping ringtone starts in
 * onCreate and is stopped by whichever button the user presses. Cancel and reject play a hang-up
 * sound, log analytics, and finish with a result holding a call type and a description. Accept
 * opens a web page instead and leaves this screen open. onDestroy releases both media players, and
 * the back key is swallowed so the buttons are the only way out.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;

public class AudioCallActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Intent action that selects the outgoing layout; any other action, including none, gets the
	 * incoming layout.
	 */
	public static String ACTION_CALL_SEND = "SEND_CALL";
	public static String ACTION_CALL_RECEIVE = "RECEIVE_CALL";
	
	private LinearLayout mCancelLayout;//取消按钮
	private ImageView mCancelBtn;//取消按钮
	private RelativeLayout mCallReceiveLayout;//接听布局
	private RelativeLayout mCallSendLayout;//拨打布局
	private LinearLayout mRejectLayout;//拒绝按钮
	private LinearLayout mAcceptLayout;//接听按钮
	private TextView mTextName;//用户昵称
	private ImageView mAvatar;//用户头像
	private TextView mTextDesc;//拨打描述
	
	
	private MediaPlayer mPhoningPlayer;//播放响铃音频
	private MediaPlayer mClosePlayer;//播放语音挂断结束的音频
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mi_activity_audio_call);
		mCancelLayout = (LinearLayout) this.findViewById(R.id.layout_audio_call_cancel);
		mCancelBtn = (ImageView) this.findViewById(R.id.btn_audio_call_x);
		mCallReceiveLayout = (RelativeLayout) this.findViewById(R.id.layout_call_receive);
		mCallSendLayout = (RelativeLayout) this.findViewById(R.id.layout_call_send);
		mRejectLayout = (LinearLayout) this.findViewById(R.id.layout_audio_call_reject);
		mAcceptLayout = (LinearLayout) this.findViewById(R.id.layout_audio_call_accept);
		mAvatar = (ImageView) this.findViewById(R.id.img_call_avatar);
		mTextName = (TextView) this.findViewById(R.id.text_call_name);
		mTextDesc = (TextView) this.findViewById(R.id.text_call_desc);
		
		mCancelBtn.setOnClickListener(this);
		mCancelLayout.setOnClickListener(this);
		mRejectLayout.setOnClickListener(this);
		mAcceptLayout.setOnClickListener(this);
		
		// Both players are created once here and reused for the life of the screen; onDestroy
		// stops and releases them.
		mClosePlayer = MediaPlayer.create(this, R.raw.playend);
		mPhoningPlayer = MediaPlayer.create(this, R.raw.phoneringg);
		
		String action = getIntent().getAction();
		// equals is called on the constant, so a null action falls into the incoming branch
		// instead of throwing.
		if (ACTION_CALL_SEND.equals(action)) {
			mCallReceiveLayout.setVisibility(View.GONE);
			mCallSendLayout.setVisibility(View.VISIBLE);
			mTextDesc.setText(R.string.mi_audio_call_desc_send);
			// Sets a preference flag recording that the outgoing variant was shown; the else
			// branch sets the matching incoming flag.
			PrefUtils.putBoolean(this, "audio_call_show_send", true);
			MobclickAgent.onEvent(this, "audio_call_page_send");
		} else {
			mCallReceiveLayout.setVisibility(View.VISIBLE);
			mCallSendLayout.setVisibility(View.GONE);
			mTextDesc.setText(R.string.mi_audio_call_desc_receive);
			PrefUtils.putBoolean(this, "audio_call_show_receive", true);
			MobclickAgent.onEvent(this, "audio_call_page_receive");
		}
		ImageDownloader.getInstance().loadCirCle(this, mAvatar, getIntent().getStringExtra("member_avatar"), R.drawable.mi_img_avatar_default);
		mTextName.setText(getIntent().getStringExtra("member_name"));
		
		playPhoning();
		
	}
	
	//响铃
	private void playPhoning() {
		// Looping keeps the ringtone going until a button or onDestroy stops it.
		mPhoningPlayer.setLooping(true);
		mPhoningPlayer.start();
	}
	
	private void playClose() {
		// Not looped, so it plays once; on cancel and reject the activity finishes right after,
		// and the sound lasts only until onDestroy stops and releases the player.
		mClosePlayer.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_audio_call_cancel:
		case R.id.btn_audio_call_x: {
			// The cancel row and its X icon end the call the same way: ringtone off, hang-up
			// sound, stats, then a "send" result that finishes the screen.
			mPhoningPlayer.stop();
			playClose();
			MobclickAgent.onEvent(this, "audio_call_cancel");
			StatUtil.stat(this, "cancel_audio_call@audio_call_page", null);
			setCallResult("send", "已取消@icon-phone");
			break;
		}
		case R.id.layout_audio_call_reject: {
			// Same sequence as cancel, but the result carries type "receive" and the rejected
			// description.
			mPhoningPlayer.stop();
			playClose();
			MobclickAgent.onEvent(this, "audio_call_reject");
			StatUtil.stat(this, "reject_audio_call@audio_call_page", null);
			setCallResult("receive", "已拒绝@icon-phone");
			break;
		}
		case R.id.layout_audio_call_accept: {
			// Accept silences the ringtone without a hang-up sound and does not finish, so coming
			// back from the web page lands on this screen with its buttons still active.
			mPhoningPlayer.stop();
			MobclickAgent.onEvent(this, "audio_call_accept_click");
			StatUtil.stat(this, "accept_audio_call_open_msg@audio_call_page", null);
			gotoBuyPrivateMsg();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Opens the in-app web view on the private-message purchase page, passing the address as the
	 * "url" extra.
	 */
	private void gotoBuyPrivateMsg() {
		Intent intent = new Intent();
		intent.putExtra("url", "http://m.dating-site.example/products/private_msgs");
		intent.setClass(this, DetailWebViewActivity.class);
		startActivity(intent);
	}
	
	private void setCallResult(String callType, String callDesc) {
		Intent intent = new Intent();
		intent.putExtra("callType", callType);
		intent.putExtra("callDesc", callDesc);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override  
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatUtil.stat(this, "audio_call_page", null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Players are stopped and released before super.onDestroy and are not used again after
		// this.
		mPhoningPlayer.stop();
		mPhoningPlayer.release();
		mClosePlayer.stop();
		mClosePlayer.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen can only be left through the cancel,
		// reject or accept buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
