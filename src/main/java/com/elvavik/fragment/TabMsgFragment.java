package com.elvavik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.R;
import com.elvavik.adapter.MsgListAdapter;
import com.elvavik.chat.ChatActivity;
import com.elvavik.common.VipUtils;
import com.elvavik.http.MsgListRequest;
import com.elvavik.http.MsgListResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.PrivateMsg;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class TabMsgFragment extends BaseFragment implements VoListener, AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener {
	private static final String TAG = TabMsgFragment.class.getSimpleName();

	private View view;
	private String count = "";

	private MsgListAdapter mAdapter = null;
	private int page = 1;
	private int per = 20;
	private List<PrivateMsg> mPrivateMsgList = new ArrayList<PrivateMsg>();

	protected TextView mNaviTitleTextView;

	private PullDownView mPullDownView;
	private RelativeLayout mDataLoadingView;
	private RelativeLayout mNullMsgLayout;
	private Button mNullMsgBtn;

	private LinearLayout mUploadAvatarArea;

	public static TabMsgFragment newInstance() {
		return new TabMsgFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
		super.onCreate(savedInstanceState);
		PrefUtils.putBoolean(context, "show_refresh_bar", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.mi_fragment_tab_msg, container, false);
			count = PrefUtils.getString(context, "msg_count");
			initView(view);
		}

		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.i(TAG, "onAttach ::");
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		Logger.i(TAG, "onStart :: ");
		super.onStart();
		mAdapter = new MsgListAdapter(context, mPrivateMsgList);
		Logger.i(TAG, "onStart :: mAdapter = " + mAdapter + " , mPrivateMsgList = " + mPrivateMsgList.size());
		mPullDownView.getListView().setAdapter(mAdapter);
		mPullDownView.getListView().setOnItemClickListener(this);
		mPullDownView.getListView().setSelector(R.drawable.mi_shape_transparent_bg);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.enableAutoFetchMore(true, 1);
	}

	@Override
	public void onResume() {
		Logger.i(TAG, "onResume :: ");
		super.onResume();

		if (PrefUtils.getBoolean(context, "show_refresh_bar")) {
			mDataLoadingView.setVisibility(View.VISIBLE);
			PrefUtils.putBoolean(context, "show_refresh_bar", false);
		}

		page = 1;
		apiGetMsgList();
		apiDataStat(context, "tab_msg_page");

		checkShowUploadAvatarHeader();
	}

	private void apiGetMsgList() {
		Logger.i(TAG, "apiGetMsgList :: context = " + context);
		if (MiscUtils.isNetworkConnected(context)) {
			MsgListRequest request = new MsgListRequest();
			request.getHeaders().put("member_id", getMyUserId());
			request.getParams().put("user_id", getMyUserId());
			request.getParams().put("page", page);
			request.setShouldCache(true);
			VoNetCenter.doRequest(context, request, this);
			Logger.i(TAG, "apiGetMsgList :: request = " + request);
		} else {
			// 没有网络就不会有回调, 在这里结束刷新与加载
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			mDataLoadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		Logger.i(TAG, "onPause :: ");
		super.onPause();
	}

	@Override
	public void onStop() {
		Logger.i(TAG, "onStop :: ");
		super.onStop();
	}

	@Override
	public void onDetach() {
		Logger.i(TAG, "onDetach ::");
		super.onDetach();
	}

	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void initView(View view) {
		Logger.i(TAG, "initView ::");
		super.initView(view);
		mPullDownView = (PullDownView) view.findViewById(R.id.mi_pullDownView);
		mNullMsgLayout = (RelativeLayout) view.findViewById(R.id.mi_null_msg_layout);
		mNullMsgLayout.setVisibility(View.GONE);
		mNullMsgBtn = (Button) view.findViewById(R.id.mi_null_btn);
		mNullMsgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				apiGetMsgList();
			}
		});
		mDataLoadingView = (RelativeLayout) view.findViewById(R.id.mi_msg_data_loading);
	}

	private void checkShowUploadAvatarHeader() {
		if (VipUtils.showUploadDialog(context)) {
			mUploadAvatarArea.setVisibility(View.VISIBLE);
		} else {
			mUploadAvatarArea.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initNaviBar(View view) {
		Logger.i(TAG, "initNaviBar ::");
		super.initNaviBar(view);
		mNaviTitleTextView = (TextView) view.findViewById(R.id.mi_navi_title);
		mNaviTitleTextView.setText(R.string.mi_navi_title_msg);
		mNaviRightImgBtn.setVisibility(View.VISIBLE);
		mNaviRightTextView.setVisibility(View.INVISIBLE);
		mNaviRightImgBtn.setImageResource(R.drawable.mi_selector_navi_refresh);
		mNaviRightImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				apiGetMsgList();
			}
		});
		mUploadAvatarArea = (LinearLayout) view.findViewById(R.id.mi_upload_avatar);
		mUploadAvatarArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VipUtils.doUploadAvatar(context);
			}
		});
	}

	@Override
	protected void initUnreadMsg(View view) {
		Logger.i(TAG, "initUnreadMsg ::");
		mUnreadMsgLayout = (RelativeLayout) view.findViewById(R.id.mi_tab_msg_unread);
		super.initUnreadMsg(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRequestFinished(FreshResponse response) {
		Logger.i(TAG, "onRequestFinished :: result = " + response.getResultType());
		if (response != null && response instanceof MsgListResponse) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mDataLoadingView.setVisibility(View.GONE);
				}
			}, 300);
			// 请求失败时列表与页码保持不变; 列表为空时仍显示空页面 (可重试)
			if (response.getResultType() != ResultType.SUCCESS) {
				if (mPrivateMsgList.isEmpty()) {
					mNullMsgLayout.setVisibility(View.VISIBLE);
					mPullDownView.setVisibility(View.GONE);
				}
				return;
			}
			// 刷新需清空原列表内容
			if (page == 1) {
				mPrivateMsgList.clear();
			}

			/* 接口正常返回数据，开始加载聊天数据列表 */
			MsgListResponse msgListResponse = (MsgListResponse) response;
			List<PrivateMsg> msgList = msgListResponse.getPrivateMsgs();
			Logger.i(TAG, "onRequestFinished :: msgList.size = " + (msgList == null ? 0 : msgList.size()));
			if (msgList != null && msgList.size() > 0) {
				mPrivateMsgList.addAll(msgList);
				mAdapter.notifyDataSetChanged();
				if (msgList.size() == per) {
					mPullDownView.setShowFooter();
					mPullDownView.notifyDidMore();
				} else {
					/* 无更多数据，隐藏加载更多按钮 */
					mPullDownView.notifyDidMoreNone();
					mPullDownView.setHideFooter();
				}
			} else {
				/* 无列表数据，隐藏加载更多按钮 */
				mPullDownView.notifyDidMoreNone();
				mPullDownView.setHideFooter();
			}

			page++;

			if (msgList == null || msgList.size() == 0) {
				mNullMsgLayout.setVisibility(View.VISIBLE);
				mPullDownView.setVisibility(View.GONE);
			} else {
				mNullMsgLayout.setVisibility(View.GONE);
				mPullDownView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.i(TAG, "onItemClick :: view = " + view + " , position = " + position);
		if (position <= mPrivateMsgList.size() && position >= 1) {
			String isRead = "false";
			if (mPrivateMsgList.get(position - 1).getIsRead()==0) {
				isRead="false";
			}else {
				isRead="true";
			}
			Intent intent = new Intent();
			
			String title = mPrivateMsgList.get(position - 1).getFrom().getNickName();
			String memberId = mPrivateMsgList.get(position - 1).getFrom().getId();
			String avatar = mPrivateMsgList.get(position - 1).getFrom().getAvatar();
			intent.putExtra("url", "http://m.datingapp.example/message/dialog/" + mPrivateMsgList.get(position - 1).getFrom().getId() + "?is_read=" + isRead);
			if ("false".equals(isRead)) {
				VipUtils.countAction(context, "msg_read");
			}
			if (VipUtils.actionCount(context, "msg_read") > 5) {
				VipUtils.showUploadAvatarDialog(context);
			}
			intent.putExtra("member_name", title);
			intent.putExtra("member_id", memberId);
			intent.putExtra("member_avatar", avatar);
			
		
			intent.setClass(context, ChatActivity.class);
			apiDataStat(context, "view_msg@tab_msg_page");
			context.startActivity(intent);

		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		apiGetMsgList();
	}

	@Override
	public void onMore() {
		apiGetMsgList();
		apiDataStat(context, "view_next_page@tab_msg_page");
	}
}
