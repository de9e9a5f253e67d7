/*
 * Drives a one-to-one chat screen with another member whose id and name arrive as intent extras.
 * Each normal resume fetches page 1 of the conversation through VoNetCenter. onRequestFinished
 * then sends list responses to a full rebuild or a prepend of older pages, and send responses to a
 * toast plus a reload. The last message of msgChatList, held in lastMsg, is checked against the
 * user's PrefUtils sex value, the message privilege flags and BlackUtils. That check decides which
 * bottom controls show, and whether text, location and reply taps send or open a purchase page.
 * Date-keyed PrefUtils counters may open an incoming audio call screen, whose result is appended
 * locally and also posted to the server.
 */
package com.elvavik.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.AudioCallActivity;
import com.elvavik.BaseActivity;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.R;
import com.elvavik.http.ChatMsgListRequest;
import com.elvavik.http.ChatMsgListResponse;
import com.elvavik.http.SendMsgRequest;
import com.elvavik.http.SendMsgResponse;
import com.elvavik.http.SetMsgReadRequest;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.interfaces.CallBackListener;
import com.elvavik.model.Configuration;
import com.elvavik.model.MsgDetailChat;
import com.elvavik.model.MsgDetailsAnswers;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.BlackUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.PullDownView;
import com.elvavik.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The activity acts as its own click, pull-down and network listener, so button taps arrive in
 * onClick and list and send results arrive in onRequestFinished.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        PullDownView.OnPullDownListener, VoListener {

    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Holds the messages in display order. loadRefresh replaces it with a fetched page reversed in
     * place, and loadMore inserts older pages at index 0, so the tail element stays the one used
     * as lastMsg.
     */
    private List<MsgDetailChat> msgChatList = new ArrayList<MsgDetailChat>();
    /**
     * Stays null until the first non-empty list response, because loadRefresh builds a new adapter
     * on every refresh. loadMore and appendCallResult call notifyDataSetChanged on it.
     */
    private ChatMsgViewAdapter mAdapter;
    private ImageView mBtnBack;
    private Button mBtnSend;
    private TextView mMsgUserName;
    private EditText mEditTextContent;
    private LinearLayout mButtonoSendLocation;
    private LinearLayout mButtonoSendAudioCall;
    private PullDownView mPullDownView;
    private ProgressBar mProgressbar;
    private RelativeLayout mAddContents;
    /**
     * Tells onRequestFinished whether a list response is prepended as older messages or replaces
     * the list. onRefresh sets it to true; onResume and a successful send set it to false.
     */
    private boolean isLoadMore;
    private ImageView mButtonAddContents;
    /**
     * The tail of msgChatList after each list load. showBottomView, canSendMsg, send and reply
     * read its sender, receiver and privilege flags.
     */
    private MsgDetailChat lastMsg;
    private BlackUtils mBlackUtils;
    /**
     * The other member's id, read from the "member_id" extra; every request in this class targets
     * it.
     */
    private String memberId;
    private RelativeLayout mInputLayout;
    private RelativeLayout mReplyLayout;
    private TextView mReplyText;
    private RelativeLayout mBottomLayout;
    /**
     * Nothing in this class reassigns msgType or value, so typed text goes out as type Content
     * with an empty value. The audio-call checks in onRequestFinished compare against this msgType
     * field.
     */
    private String msgType = "Content";
    private String value = "";
    /**
     * Page 1 is the first page fetched on resume. onRefresh increments page before fetching, and a
     * failed load-more steps it back so the same page is asked for on the next pull.
     */
    private int page = 1;
    /**
     * Set by onActivityResult so that the onResume that follows a returned call result does not
     * refetch page 1 and replace the list. onResume clears it every time.
     */
    private boolean resumeFromActivityResult = false;

    /**
     * Guards doSendMsg against overlapping sends. It is set when a request goes out and cleared
     * only when a SendMsgResponse arrives, whether it succeeded or failed.
     */
    boolean isSending = false;
    /**
     * 位置更新监听
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.i(TAG, "onLocationChanged");
            // Stays null when geocoding fails or finds no address; string concatenation then puts
            // the text "null" into the message value.
            String cityName = null;
    	     /*使用经纬度获取当前locality*/
            Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                // Asks for at most one address. An IOException is caught, so the location is still
                // sent without a city.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses.size() > 0) {
                    System.out.println(addresses.get(0).getLocality());
                    cityName= addresses.get(0).getLocality();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "time = " + location.getTime() + "lon = " + location.getLongitude()
                    + ", lat = " + location.getLatitude() + ", city = " + cityName);
            // The value is latitude, longitude and city joined by commas, e.g.
            // 31.2,121.5,Shanghai. The message content is a fixed label.
            String location_data =  location.getLatitude() + "," +  location.getLongitude() + "," + cityName;
            doSendMsg("Location", location_data, "我的位置");

            // 移除位置的更新
            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);
            // Removing updates here makes each sendLocation call produce a single message; without
            // this step every later fix would send another location.
            locationManager.removeUpdates(mLocationListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

            Logger.i(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String s) {
            Logger.i(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String s) {
            Logger.i(TAG, "onProviderDisabled");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_chat_activity);
        mBlackUtils = new BlackUtils(this);
        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // No data is loaded here. onResume fetches page 1 after initView has bound the views and
        // read memberId.
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        mInputLayout = (RelativeLayout) findViewById(R.id.msg_input_layout);
        mReplyLayout = (RelativeLayout) findViewById(R.id.msg_reply_layout);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        mReplyText = (TextView) findViewById(R.id.msg_tv_reply);
        mBtnBack = (ImageView) findViewById(R.id.msg_iv_back);
        mMsgUserName = (TextView) findViewById(R.id.msg_user_name);
        mPullDownView = (PullDownView) findViewById(R.id.mi_pullDownView);
        // mAdapter is still null at this point; loadRefresh sets the real adapter once messages
        // arrive.
        mPullDownView.getListView().setAdapter(mAdapter);
        mPullDownView.setHideFooter();
        mEditTextContent = (EditText) findViewById(R.id.msg_et_input);
        mBtnSend = (Button) findViewById(R.id.msg_bt_send);
        mButtonAddContents = (ImageView) findViewById(R.id.msg_btn_chat_add);
        mAddContents = (RelativeLayout) findViewById(R.id.chat_add_contents);
        mButtonoSendLocation = (LinearLayout) findViewById(R.id.msg_bt_send_location);
        mButtonoSendAudioCall = (LinearLayout) findViewById(R.id.msg_btn_send_audio_call);
        mButtonoSendLocation.setOnClickListener(this);
        mButtonAddContents.setOnClickListener(this);
        mButtonoSendAudioCall.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mPullDownView.setOnPullDownListener(this);
        mReplyText.setOnClickListener(this);
        // Without extras, memberId stays null and the name label keeps its layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String memberName = bundle.getString("member_name");
            memberId = bundle.getString("member_id");
            mMsgUserName.setText(memberName);
        }
    }

    /**
     * 根据身份判断底部view
     */
    private void showBottomView() {
        String sex = PrefUtils.getUserSex(this);
        String userId = getMyUserId();
        // A side counts as privileged when its msg_privilege flag is set, or when
        // BlackUtils.isDanger(false) is true, which grants both sides.
        boolean privateMsgFrom = lastMsg.getFrom().isMsg_privilege() ||
                mBlackUtils.isDanger(false);
        boolean privateMsgTo = lastMsg.getTo().isMsg_privilege() ||
                mBlackUtils.isDanger(false);
        // This local copy of the newest message's type shadows the msgType field for the rest of
        // the method.
        String msgType = lastMsg.getMsg_type();
        String memberIdFrom = lastMsg.getFrom().getId();
        String secretaryMemberId = "3db47d4488709ef3a9703ca1d1bae9c5";

        // In the chat with the member id held in secretaryMemberId, the free text input always
        // shows and the oldest message gets setSecretary(true). The other rules below are then
        // skipped.
        if (memberId.equals(secretaryMemberId)) {
            mInputLayout.setVisibility(View.VISIBLE);
            mReplyLayout.setVisibility(View.GONE);
            msgChatList.get(0).setSecretary(true);
            return;
        }
        Logger.i(TAG, "sex: " + sex);
        // For users whose PrefUtils sex value is "0", the rules depend on whether the user sent
        // the newest message.
        if (sex.equals("0")) {
            if (userId.equals(memberIdFrom)) {
                // When the user sent the newest message, more than three messages unlock the
                // input. With three or fewer, the whole bottom bar hides and the newest message is
                // flagged to wait; e.g. a 2-message chat shows no input.
                if (msgChatList.size() > 3) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mInputLayout.setVisibility(View.VISIBLE);
                    mReplyLayout.setVisibility(View.GONE);
                } else {
                    mBottomLayout.setVisibility(View.GONE);
                    msgChatList.get(msgChatList.size() -1).setIsWait(true);
                }
            }
            else {
                // A QA message from the other side hides the bottom bar; any other type shows it.
                if (msgType.equals("QA")) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                else {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }

                // The input opens if the receiver of the newest message has privilege or the chat
                // has more than three messages. Otherwise only the reply button shows, with the
                // ask-for-contact label, and reply() handles the tap.
                if (privateMsgTo) {
                    mInputLayout.setVisibility(View.VISIBLE);
                    mReplyLayout.setVisibility(View.GONE);
                } else if (msgChatList.size() > 3) {
                    mInputLayout.setVisibility(View.VISIBLE);
                    mReplyLayout.setVisibility(View.GONE);
                } else {
                    mInputLayout.setVisibility(View.GONE);
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mReplyText.setText("回复并索要联系方式");
                }
            }
        } else {
            // For any other sex value, the input always opens when the user sent the newest
            // message. A greet from the other side, matched in any letter case, shows the
            // introduce-yourself reply button only when the sender lacks privilege; reply()
            // compares that label to decide on sendQ.
            if (userId.equals(memberIdFrom)) {
                mInputLayout.setVisibility(View.VISIBLE);
                mReplyLayout.setVisibility(View.GONE);
            } else {
                if ( !privateMsgFrom && msgType.toLowerCase().equals("greet")) {
                    mInputLayout.setVisibility(View.GONE);
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mReplyText.setText("回复并介绍自己");
                } else {
                    mInputLayout.setVisibility(View.VISIBLE);
                    mReplyLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Marks the conversation with target_member_id as read. The response is delivered to
     * onRequestFinished like every other request that passes this activity as listener.
     */
    private void setReadMsg(String target_member_id) {
        SetMsgReadRequest readRequest = new SetMsgReadRequest(getMyUserId(), target_member_id);
        VoNetCenter.doRequest(this, readRequest, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both call screens start with request code 0, so any OK result is treated as a call
        // outcome carrying callType and callDesc.
        if (resultCode == Activity.RESULT_OK) {
            resumeFromActivityResult = true;
            appendCallResult(data.getStringExtra("callType"), data.getStringExtra("callDesc"));
        }
    }

    private void appendCallResult(final String callType, final String callDesc) {
        // Nothing happens on an empty list, because the call message is built from the newest
        // message to reuse its sender and receiver.
        if (msgChatList.size() > 0) {
            String myId = getMyUserId();
            // Builds the call entry from clone() of the newest message; changeFromTo then swaps
            // sender and receiver when the call direction does not match.
            MsgDetailChat lastMsg = (MsgDetailChat) ((msgChatList.get(msgChatList.size() - 1)).clone());
            // If the user sent the newest message, a received call swaps sides; if the other
            // member sent it, a sent call swaps sides. Either way the entry ends up from the
            // caller.
            if (myId.equals(lastMsg.getFrom().getId())) {
                if ("receive".equals(callType)) {
                    lastMsg.changeFromTo();
                }
                lastMsg.setContent(callDesc);
                lastMsg.setMsg_type("content");
                msgChatList.add(lastMsg);
            } else {
                if ("send".equals(callType)) {
                    lastMsg.changeFromTo();
                }
                lastMsg.setContent(callDesc);
                lastMsg.setMsg_type("content");
                msgChatList.add(lastMsg);
            }
            mAdapter.notifyDataSetChanged();
            // Posts the call outcome to the server. A received call is sent from memberId to the
            // user, and a sent call from the user to memberId. The request does not go through
            // doSendMsg, so the isSending guard does not apply.
            SendMsgRequest callRequest = new SendMsgRequest();
            callRequest.setToken(null);
            callRequest.setMsg_type("Content");
            callRequest.setValue("");
            callRequest.setContent(callDesc);
            if ("receive".equals(callType)) {
                callRequest.getHeaders().put("member_id", memberId);
                callRequest.setUser_id(memberId);
                callRequest.setTag("audio_call_receive");
                callRequest.setTarget_member_id(getMyUserId());
            } else {
                callRequest.getHeaders().put("member_id", getMyUserId());
                callRequest.setUser_id(getMyUserId());
                callRequest.setTarget_member_id(memberId);
            }
            VoNetCenter.doRequest(ChatActivity.this, callRequest, null);
            setReadMsg(memberId);
            // When the description contains the refusal marker, one of three follow-up lines is
            // appended and posted the same way after 2000 ms. None of the follow-ups contains the
            // marker, so the chain stops after one.
            if (callDesc.contains("已拒绝")) {
                final String[] desc = {"？？吓到你了？？", "怎么不接啊", "怕了？"};
                // nextInt(3) returns 0 to 2, one index per entry of desc.
                final String followUp = desc[new Random().nextInt(3)];
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appendCallResult(callType, followUp);
                    }
                }, 2000);
            }
        }
    }

    private void saveMsgPrivilegeState(List<MsgDetailChat> msgDetailChatList) {
        // A null or empty page leaves the stored has_msg_privilege flag unchanged.
        if (msgDetailChatList == null || msgDetailChatList.size() < 1) {
            return;
        }
        // Reads the last element of the list as received, before loadRefresh or loadMore reverse
        // it.
        MsgDetailChat lastMsg = msgDetailChatList.get(msgDetailChatList.size() - 1);
        String userId = getMyUserId();
        boolean privateMsgFrom = lastMsg.getFrom().isMsg_privilege();
        boolean privateMsgTo = lastMsg.getTo().isMsg_privilege();
        // This local holds the sender of that element and shadows the memberId field. The user's
        // own side decides the stored flag, which popUpAudioCall reads.
        String memberId = lastMsg.getFrom().getId();
        if (memberId.equals(userId)) {
            PrefUtils.putBoolean(this, "has_msg_privilege", privateMsgFrom);
        }
        else {
            PrefUtils.putBoolean(this, "has_msg_privilege", privateMsgTo);
        }
    }

    private void initData(String target_member_id) {
        // All list fetches go through here. The page field picks the page, and isLoadMore must be
        // set before the call because the response is routed by it.
        ChatMsgListRequest request = new ChatMsgListRequest();
        request.getParams().put("target_member_id", target_member_id);
        request.getParams().put("user_id", getMyUserId());
        request.getParams().put("page", String.valueOf(page));
        request.getParams().put("token", getMyToken());
        VoNetCenter.doRequest(this, request, this);
    }

    private void loadRefresh(List<MsgDetailChat> msgDetailChatList) {
        // Stops the pull animation even for an empty page; the current list and adapter then stay
        // as they are.
        mPullDownView.RefreshComplete();
        if (msgDetailChatList != null && msgDetailChatList.size() > 0) {
            // The fetched list becomes msgChatList itself and is reversed in place, and its last
            // element becomes lastMsg.
            msgChatList = msgDetailChatList;
            Collections.reverse(msgChatList);
            lastMsg = msgChatList.get(msgChatList.size() - 1);

            // A new adapter is built on every refresh, with callbacks for the upload tap, answer
            // taps and location taps.
            mAdapter = new ChatMsgViewAdapter(ChatActivity.this, msgChatList,
                    new CallBackListener() {
                        @Override
                        public void onItemClick() {
                            uploadImage();
                            apiDataStat(ChatActivity.this, "click_secret_upload@msg_dialog_page");
                        }

                        @Override
                        public void onAnswerClick(MsgDetailsAnswers answer) {
                            answerQuestion(answer);
                            apiDataStat(ChatActivity.this, "answer_question@msg_dialog_page");
                        }

                        @Override
                        public void onLocationClick(MsgDetailChat msg) {
                            locationClick(msg);
                        }
                    });

            mPullDownView.getListView().setAdapter(mAdapter);
            // Scrolls to the last row so the end of the reversed list is visible.
            mPullDownView.getListView().setSelection(mPullDownView.getListView().getCount() - 1);
            // Runs only after lastMsg and the list are set, because it reads both.
            showBottomView();
        }
    }

    private void loadMore(List<MsgDetailChat> msgDetailChatList) {
        if (msgDetailChatList != null && msgDetailChatList.size() > 0) {
            Collections.reverse(msgDetailChatList);
            // Older messages are reversed and placed in front of the current ones, e.g. current
            // [m3, m4] plus page [m2, m1] gives [m1, m2, m3, m4].
            msgChatList.addAll(0, msgDetailChatList);
            mAdapter.notifyDataSetChanged();
            // Inserting at index 0 leaves the tail in place, so lastMsg points to the same message
            // as before.
            lastMsg = msgChatList.get(msgChatList.size() - 1);
        }
        mPullDownView.RefreshComplete();
    }

    private void locationClick(MsgDetailChat msg) {
        // Messages without a location are ignored. The user's own locations open directly. Another
        // member's location opens only if the message receiver is VIP or isDanger(false) holds;
        // otherwise the VIP page opens.
        if (msg.getLocation() != null) {
            if (msg.getFrom().getId().equals(getMyUserId())) {
                MobclickAgent.onEvent(ChatActivity.this, "msg_detail_click_map_see_my_location");
                apiDataStat(this, "see_my_map@msg_dialog_page");
                seeLocation(msg);
            } else {
                if (msg.getTo().isVip() || mBlackUtils.isDanger(false)) {
                    MobclickAgent.onEvent(ChatActivity.this, "msg_detail_click_map_see_others_location");
                    seeLocation(msg);
                    apiDataStat(this, "see_you_map@msg_dialog_page");
                } else {
                    MobclickAgent.onEvent(ChatActivity.this, "msg_detail_click_map_to_buy_vip");
                    apiDataStat(this, "see_you_map_open_vip@msg_dialog_page");
                    gotoBuyVip();
                }

            }
        }
    }

    private void seeLocation(final MsgDetailChat msg) {
        Logger.i(TAG, "map_url = " + msg.getLocation().getMap_url());
        // Hands the map URL to whichever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getLocation().getMap_url()));
        startActivity(browserIntent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_iv_back:
                finish();
                break;
            case R.id.msg_btn_chat_add:
                // Toggles the attachment panel. When it opens, the audio-call entry stays hidden
                // for users PrefUtils reports as male.
                if (mAddContents.getVisibility() == View.VISIBLE) {
                    mAddContents.setVisibility(View.INVISIBLE);
                    mButtonoSendAudioCall.setVisibility(View.GONE);
                    mButtonoSendLocation.setVisibility(View.GONE);
                } else {
                    mAddContents.setVisibility(View.VISIBLE);
                    mButtonoSendAudioCall.setVisibility(View.VISIBLE);
                    mButtonoSendLocation.setVisibility(View.VISIBLE);
                    if (PrefUtils.isUserMale(this)) {
                        mButtonoSendAudioCall.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.msg_bt_send:
                send();
                break;
            case R.id.msg_tv_reply:
                reply();
                break;
            case R.id.msg_btn_send_audio_call:
                // Starts an outgoing call. Its result returns through onActivityResult under
                // request code 0, the same code used for incoming calls.
                Intent intent = new Intent(this, AudioCallActivity.class);
                intent.setAction(AudioCallActivity.ACTION_CALL_SEND);
                intent.putExtra("member_name", getIntent().getStringExtra("member_name"));
                intent.putExtra("member_avatar", getIntent().getStringExtra("member_avatar"));
                startActivityForResult(intent, 0);
                break;
            case R.id.msg_bt_send_location:
                sendLocation();
                break;
            default:
                break;
        }
    }

    private void doSendMsg(String msgType, String msgValue, String msgContent) {
        // Used for text, location, answer and Q sends. While a send is pending, further calls are
        // dropped without any notice, and the token field is left null.
        if (!isSending) {
            isSending = true;
            SendMsgRequest request = new SendMsgRequest();
            request.getHeaders().put("member_id", getMyUserId());
            request.setUser_id(getMyUserId());
            request.setTarget_member_id(memberId);
            request.setToken(null);
            request.setMsg_type(msgType);
            request.setValue(msgValue);
            request.setContent(msgContent);

            VoNetCenter.doRequest(this, request, this);
        }
    }

    /**
     * 发送位置请求函数
     */
    private void sendLocation() {
        // Without send permission, the purchase page opens instead. Otherwise network-provider
        // updates with 0 ms and 0 m thresholds are requested, and mLocationListener sends the
        // first fix.
        if (!canSendMsg()) {
            gotoBuyPrivateMsg();
            apiDataStat(this, "adding_map_open_msg@msg_dialog_page");
        } else {
            apiDataStat(this, "request_map@msg_dialog_page");
            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);
            Toast.makeText(ChatActivity.this, "正在获取位置", Toast.LENGTH_SHORT).show();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
        }
    }

    private boolean canSendMsg() {
        // An empty list returns false, so a location cannot be sent before messages load.
        if (msgChatList == null || msgChatList.size() <= 0) {
            return false;
        } else {
            String userId = getMyUserId();
            // Checks the privilege flag of whichever side of lastMsg is the user. isDanger(false)
            // and non-male users override this to true.
            boolean msgPrivilege = (lastMsg.getFrom().getId().equals(userId) && lastMsg.getFrom().isMsg_privilege()) ||
                    (lastMsg.getTo().getId().equals(userId) && lastMsg.getTo().isMsg_privilege());

            if (mBlackUtils.isDanger(false)) {
                msgPrivilege = true;
            }

            if (!PrefUtils.isUserMale(this)) {
                msgPrivilege = true;
            }
            return msgPrivilege ? true : false;
        }
    }

    /**
     * 根据身份 判断回复按钮起的作用
     */
    private void reply() {
        // Does nothing until messages are loaded.
        if (msgChatList == null || msgChatList.size() <= 0) {
            return;
        }
        String sex = PrefUtils.getUserSex(this);
        String userId = getMyUserId();
        boolean privateMsgFrom = lastMsg.getFrom().isMsg_privilege();
        boolean privateMsgTo = lastMsg.getTo().isMsg_privilege();
        lastMsg.getMsg_type();
        String memberId = lastMsg.getFrom().getId();
        // For sex "0", the check uses the sender flag if the user sent the newest message and the
        // receiver flag otherwise. A missing privilege opens the purchase page; if the privilege
        // is set, the tap does nothing.
        if (sex.equals("0") && userId.equals(memberId)) {
            if (!privateMsgFrom) {
                //应该去付费
                Logger.v(TAG, "应该去付费");
                apiDataStat(this, "reply_askfor_open_msg@msg_dialog_page");
                gotoBuyPrivateMsg();
            }
        } else if (sex.equals("0") && !userId.equals(memberId)) {
            if (!privateMsgTo) {
                //应该去付费
                Logger.v(TAG, "应该去付费");
                apiDataStat(this, "reply_askfor_open_msg@msg_dialog_page");
                gotoBuyPrivateMsg();
            }
        } else {
            // Other users act only when the label is the introduce-yourself text set by
            // showBottomView; then a Q message is sent.
            if (mReplyText.getText().toString().equals("回复并介绍自己")) {
                apiDataStat(this, "reply_introduce@msg_dialog_page");
                sendQ();
            }
        }
    }

    /**
     * 前往私信购买页
     */
    private void gotoBuyPrivateMsg() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://m.shop.example/products/private_msgs");
        intent.setClass(this, DetailWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * 购买VIP
     */
    private void gotoBuyVip() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://m.shop.example/products/vips");
        intent.setClass(this, DetailWebViewActivity.class);
        startActivity(intent);
    }


    private void answerQuestion(MsgDetailsAnswers answer) {
        // Sends an A message whose value is the chosen answer's id and whose content is its notes.
        doSendMsg("A", answer.getId(), answer.getNotes());
    }

    /**
     * 文本消息
     */
    private void send() {
        String content = mEditTextContent.getText().toString();
        // Empty input only shows a toast and sends nothing.
        if (content.isEmpty()) {
            Toast.makeText(ChatActivity.this, "发送内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            String userId = getMyUserId();
            // Uses the same privilege rule as canSendMsg, but a null lastMsg counts as no
            // privilege instead of an early return. Only male users are sent to the purchase page,
            // so a non-male user without privilege still sends.
            boolean msgPrivilege = lastMsg != null && ((lastMsg.getFrom().getId().equals(userId) && lastMsg.getFrom().isMsg_privilege()) ||
                    (lastMsg.getTo().getId().equals(userId) && lastMsg.getTo().isMsg_privilege()));
            if (mBlackUtils.isDanger(false)) {
                msgPrivilege = true;
            }

            if (PrefUtils.isUserMale(this) && !msgPrivilege) {
                apiDataStat(this, "send_msg_open_msg@msg_dialog_page");
                gotoBuyPrivateMsg();
            } else {
                Toast.makeText(ChatActivity.this, "正在发送", Toast.LENGTH_SHORT).show();
                doSendMsg(msgType, value, content);
            }
        }

    }

    /**
     * Q类型消息,回复索要联系方式、介绍一下自己等
     */
    private void sendQ() {
        Toast.makeText(ChatActivity.this, "正在发送", Toast.LENGTH_SHORT).show();
        // The value is the question template id of the newest message, and the content is empty.
        String question_tpl_id = msgChatList.get(msgChatList.size() - 1).getQuestion_tpl_id();
        doSendMsg("Q", question_tpl_id, "");
    }

    @Override
    public void onRefresh() {
        // Pulling down fetches the next page; if it fails, onRequestFinished decrements page
        // again.
        page ++;
        isLoadMore = true;
        initData(memberId);
    }

    @Override
    public void onMore() {
    }

    /**
     * 跳转到主页的指定tab
     */
    private void uploadImage() {
        // Opens WXEntryActivity with the reload_tab action and the TAB_ME index. CLEAR_TOP removes
        // the activities above an existing instance of it.
        Intent intent = new Intent("reload_tab");
        intent.setClass(ChatActivity.this, WXEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_index", WXEntryActivity.TAB_ME);
        startActivity(intent);
    }

    public void onResume() {
        super.onResume();
        apiDataStat(this, "msg_dialog_page");
        // Each normal resume reloads page 1 as a fresh list, which also runs popUpAudioCall once
        // the response arrives. After a call result, the reload is skipped once.
        if (!resumeFromActivityResult) {
            page = 1;
            isLoadMore = false;
            initData(memberId);
        }
        resumeFromActivityResult = false;
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        // Send responses clear isSending in both outcomes. On success, the page-1 reload replaces
        // the list so the sent message comes back from the server, and the input box is cleared.
        if (response != null && response instanceof SendMsgResponse) {
            if (response.getResultType() == ResultType.SUCCESS) {
                isSending = false;
                if (!msgType.equals("audio-call")) {
                    Toast.makeText(ChatActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    page = 1;
                    isLoadMore = false;
                    initData(memberId);
                    mEditTextContent.getText().clear();
                }
            } else {
                isSending = false;
                if (!msgType.equals("audio-call")) {
                    Toast.makeText(ChatActivity.this, "发送失败了", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (response != null && response instanceof ChatMsgListResponse) {
            if (response.getResultType() == ResultType.SUCCESS) {
                // A successful list load marks the conversation read and stores the privilege flag
                // before the list is reversed. It then refreshes or prepends according to
                // isLoadMore.
                setReadMsg(memberId);
                ChatMsgListResponse r = (ChatMsgListResponse) response;
                Logger.d(TAG, "获取私信详情聊天信息成功");
                saveMsgPrivilegeState(r.getMsgDetailChatList());
                if (isLoadMore) {
                    loadMore(r.getMsgDetailChatList());
                } else {
                    loadRefresh(r.getMsgDetailChatList());
                }
                // The audio-call popup is checked after every successful list load, including
                // loads of older pages.
                popUpAudioCall();
            } else {
                Logger.d(TAG, "获取私信详情聊天信息失败");
                // 加载失败的页下次下拉再取
                if (isLoadMore) {
                    // Rolls back the increment from onRefresh, so the failed page is requested
                    // again on the next pull.
                    page--;
                }
                mPullDownView.RefreshComplete();
            }
        }
    }

    private void popUpAudioCall() {
        Log.i(TAG, "popUpAudioCall");
        // Applies only to male users without a stored message privilege, and never in the chat
        // with the fixed id that showBottomView treats as the secretary.
        if (PrefUtils.isUserMale(this) &&
                !PrefUtils.getBoolean(this, "has_msg_privilege", false) &&
                !"3db47d4488709ef3a9703ca1d1bae9c5".equals(memberId)) {
            // Both counter keys start with the current yyyy-MM-dd date, so each day gets fresh
            // counters.
            String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            String keyMsgViewTimes = date + "_msg_show_times";
            String keyShowAudioCallTimes = date + "_show_audio_call_times";
            int times = PrefUtils.getInt(this, keyMsgViewTimes);
            int showCallTimes = PrefUtils.getInt(this, keyShowAudioCallTimes);
            Configuration configuration = PrefUtils.getConfig(this);
            Log.i(TAG, "popUpAudioCall::" + times + "," + showCallTimes + "," +
                    (configuration != null ? configuration.getAudioCallMaxCount(): ""));
            // Popups per day are capped by the configured audio-call maximum, or by 1 when no
            // configuration is stored.
            if (showCallTimes < (configuration != null ? configuration.getAudioCallMaxCount(): 1)) {
                // The list-load counter forces a popup on the load where the stored count is 2.
                // For example, an unset or non-positive count stores 1, the next load stores 2,
                // and the one after that stores 3 and opens the call.
                if (times == 2) {
                    PrefUtils.putInt(this, keyMsgViewTimes, times + 1);
                    // A negative stored popup count is treated as 0 before one is added.
                    PrefUtils.putInt(this, keyShowAudioCallTimes, (showCallTimes < 0 ? 0: showCallTimes) + 1);
                    Intent intent = new Intent(this, AudioCallActivity.class);
                    intent.setAction(AudioCallActivity.ACTION_CALL_RECEIVE);
                    intent.putExtra("member_name", getIntent().getStringExtra("member_name"));
                    intent.putExtra("member_avatar", getIntent().getStringExtra("member_avatar"));
                    startActivityForResult(intent, 0);
                    return;
                } else {
                    PrefUtils.putInt(this, keyMsgViewTimes, times > 0 ? (times + 1): 1);
                    Log.i(TAG, "popUpAudioCall msgChatList::");
                    // On other loads, a popup also opens when either of the two newest messages is
                    // a Location or Image. This path adds one to the popup count without the
                    // negative check.
                    if (msgChatList != null && msgChatList.size() >= 2 ) {
                        MsgDetailChat msg = msgChatList.get(msgChatList.size() - 1);
                        MsgDetailChat msg2 = msgChatList.get(msgChatList.size() - 2);
                        Log.i(TAG, "popUpAudioCall msg::" + msg.getMsg_type() + "," + msg2.getMsg_type());
                        if ("Location".equals(msg.getMsg_type()) ||
                                "Image".equals(msg.getMsg_type()) ||
                                "Location".equals(msg2.getMsg_type()) ||
                                "Image".equals(msg2.getMsg_type())) {
                            PrefUtils.putInt(this, keyShowAudioCallTimes, showCallTimes + 1);
                            Intent intent = new Intent(this, AudioCallActivity.class);
                            intent.setAction(AudioCallActivity.ACTION_CALL_RECEIVE);
                            intent.putExtra("member_name", getIntent().getStringExtra("member_name"));
                            intent.putExtra("member_avatar", getIntent().getStringExtra("member_avatar"));
                            startActivityForResult(intent, 0);
                        }
                    }
                }
            }
        }
    }
}
