/*
 * Wraps the network calls of the conversation screen: inviting the other member to video,
 * answering a video invite, and loading the user's own profile. inviteIntoVideoLive picks one of
 * three invite requests from the member's matchmaker role and the isCupid flag, and sends it only
 * when a prohibition check passes. Every request method calls onStart before enqueueing. When a
 * response or failure arrives, the method returns early if the context no longer exists; otherwise
 * it calls onEnd and then either onSuccess or an error display. apiGetMyInfo shows and hides the
 * binding's loading view and caches the returned profile in myInfoResponse, a field that
 * inviteVideoLive also overwrites.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.elvavik.MiApplication;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityConversationBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息fragment接口请求集合
 */
public class ConversationRequestModule {
    private final String TAG = ConversationRequestModule.class.getSimpleName();
    private Context context;
    private CurrentMember currentMember;
    /**
     * Cached profile, written by apiGetMyInfo on any 2xx response (even an empty body) and by
     * inviteVideoLive's error path from ConversationActivity.getMyInfo().
     */
    private MyInfoResponse myInfoResponse;
    private Configuration configuration;
    /**
     * View binding of the conversation screen; it may be null, and apiGetMyInfo checks it before
     * touching the loading view.
     */
    private DaltaviaActivityConversationBinding self;

    /**
     * The current member and the stored configuration are read once here, and every later request
     * in this instance reuses them.
     */
    public ConversationRequestModule(Context context, DaltaviaActivityConversationBinding self) {
        this.context = context;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
        this.self = self;
    }

    /**
     * 邀请女嘉宾视频
     */
    public void inviteIntoVideoLive(String toMemberID, boolean isCupid, String slug_id, String matchId, ApiRequestCallBack requestCallBack) {
        // A null or empty target id does nothing at all, so the callback never gets onStart.
        if (!TextUtils.isEmpty(toMemberID)) {
            // Matchmakers always take this branch, and isCupid, slug_id and matchId are ignored
            // for them.
            if (currentMember.isMatchmaker) {
                // Each branch sends only when its NimLiveUtils prohibition check returns false;
                // when the invite is blocked, the callback is never touched.
                if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, toMemberID, false)) {
                    matchmakerInviteVideo(toMemberID, requestCallBack);
                }
            } else {
                // A non-matchmaker with isCupid true applies to connect with
                // generalUserInviteVideo; otherwise inviteVideoLive sends a plain chat video
                // invite that carries the scene and room ids.
                if (isCupid) {
                    if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, toMemberID, true))
                        generalUserInviteVideo(toMemberID, requestCallBack);
                } else {
                    if (!NimLiveUtils.isProhibitChatVideoInvite(context, true, toMemberID))
                        inviteVideoLive(toMemberID, slug_id, matchId, requestCallBack);
                }
            }
        }
    }

    /**
     * Result listener for apiGetMyInfo; error() is used both for a non-2xx response and for a
     * network failure, so the two cannot be told apart here.
     */
    public interface ConversationMyInfoListener {
        void onSuccess(MyInfoResponse myInfoResponse);

        void error();
    }


    /**
     * 群发邀约
     */
    private void matchmakerInviteVideo(String toMemberID, final ApiRequestCallBack callBack) {
        // The click is counted before the request is sent, so it is recorded even when the invite
        // fails.
        StatUtil.count(context, "click_invite_female_video", "conversation_detail");
        // The server call takes a list of invitees, so the single target is wrapped in a
        // one-element list.
        final List<String> invite_ids = new ArrayList<>();
        invite_ids.add(toMemberID);
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().matchmakerVideoInvite(currentMember.id, invite_ids, true).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Returning here also skips onEnd, so a caller whose onStart ran will not see
                // onEnd once the context is gone.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                    // After a successful invite, the video screen is opened with a null room only
                    // when no live LiveVideoActivity2 is found or the member is not a matchmaker;
                    // otherwise nothing more is opened.
                    LiveVideoActivity2 liveVideoActivity2 = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                    if (!AppUtils.contextExist(liveVideoActivity2) || !currentMember.isMatchmaker) {
                        NimLiveUtils.startVideoActivityWithInvite(context, null);
                    }
                } else {
                    // On a non-2xx response the error is shown by MiApi.makeText and onSuccess is
                    // not called.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }


    /**
     * 男嘉宾申请女嘉宾连线请求接口
     */
    private void generalUserInviteVideo(String toMemberID, final ApiRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().generalUserInviteVideo(currentMember.id, toMemberID).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {
                    // This stat is counted only after a successful response, unlike the matchmaker
                    // path, which counts on every attempt.
                    StatUtil.count(context, "click_apply_video", "conversation_detail");
                    //向房主申请连线成功
                    NimLiveUtils.startVideoActivityWithInvite(context, response.body());
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 邀请普通心动
     */
    public void inviteVideoLive(String toMemberID, String slug_id, String matchId, final ApiRequestCallBack callBack) {
        // Without video permission nothing is sent and the callback receives no calls at all.
        boolean perission = AppUtils.hasVideoPermission(context, null);
        if (perission) {
            if (callBack != null) {
                callBack.onStart();
            }
            Logger.i(TAG, "inviteVideoLive :: targetId = " + toMemberID + ", sceneType = " + slug_id + ", videoRoomId = " + matchId);
            // An empty or null slug_id is sent as "default"; matchId is passed through unchanged.
            MiApi.getInstance().sendChatVideoLiveInvite(currentMember.id, toMemberID,
                    TextUtils.isEmpty(slug_id) ? "default" : slug_id, matchId).enqueue(new Callback<VideoBlindDateRequest>() {
                @Override
                public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        // A 2xx response with an empty body shows a toast and skips both the
                        // invite screen and onSuccess.
                        if (response.body() != null) {
                            //发送视频聊天邀请成功
                            NimLiveUtils.startChatVideoInviteActivity(context, response.body());
                            if (callBack != null) {
                                callBack.onSuccess(response.body());
                            }
                        } else {
                            Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any non-2xx response is shown as a buy-roses prompt. When the context is
                        // ConversationActivity, the message is filled with the rose cost from
                        // configuration and the user's rose count, preferring the activity's
                        // profile over currentMember.rose_count. For example, a cost of 20 and a
                        // profile count of 5 format as "20" and "5".
                        CharSequence errorMsg = context.getString(R.string.buy_roses_dialog_content);
                        if (context != null && context instanceof ConversationActivity) {
                            myInfoResponse = ((ConversationActivity) context).getMyInfo();
                            errorMsg = Html.fromHtml(String.format(context.getString(R.string.buy_roses_dialog_content_with_amount),
                                    "" + configuration.getVideoNeedRose(),
                                    myInfoResponse != null ? "" + myInfoResponse.getRoseCount() : "" + currentMember.rose_count));
                        }
                        MiApi.makeTextWithBuyRosesDialog(context, errorMsg, null, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * 同意或拒绝邀请
     *
     * @param callId 聊天邀约ID
     * @param result 接听或拒绝 accept ,cancel
     */
    public void postChatVideoInviteResult(String callId, final String result, final ApiRequestCallBack callBack) {
        // result is sent to the server as given, and it also selects the error display on a
        // non-2xx response.
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().postChatVideoInviteResult(
                callId, currentMember.id, result).enqueue(new Callback<VideoBlindDateRequest>() {
            @Override
            public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {
                    // A 2xx response with an empty body only shows a toast, and onSuccess is not
                    // called.
                    if (response.body() != null) {
                        if (callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else if ("accept".equals(result)) {
                    MiApi.makeTextBuyRosesOrVideoAuth(context, "click_accept_invite_no_roses%page_chat_video_invite",
                            context.getString(R.string.video_call_accept_invite_no_roses), response);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 获取我的信息
     */
    public void apiGetMyInfo(final ConversationMyInfoListener listener) {
        // The loading view is shown before the request, and both callbacks hide it again.
        if (self != null) {
            self.conversationItemLoading.show();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The visitor_id query value is the member's own id, the same id used in the path
        // argument.
        hashMap.put("visitor_id", currentMember.id);
        MiApi.getInstance().getMyInfo(currentMember.id, hashMap).enqueue(new Callback<MyInfoResponse>() {
            @Override
            public void onResponse(Call<MyInfoResponse> call, Response<MyInfoResponse> response) {
                if (self != null) {
                    self.conversationItemLoading.hide();
                }
                if (response.isSuccessful()) {
                    // The body is cached even when it is null, and the listener then receives that
                    // null.
                    myInfoResponse = response.body();
                    if (listener != null) {
                        listener.onSuccess(myInfoResponse);
                    }
                } else {
                    if (listener != null) {
                        listener.error();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyInfoResponse> call, Throwable t) {
                if (self != null) {
                    self.conversationItemLoading.hide();
                }
                if (listener != null) {
                    listener.error();
                }
            }
        });
    }
}
