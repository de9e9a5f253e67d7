/*
 * Sends team chat messages through the NIM MsgService and makes two REST calls: starting a free
 * chat and fetching team info. Each of the four send methods builds one message type for a Team
 * session, sets the sender to the current member, and attaches a remote extension built by
 * createMsgExtension. It then sends the message and wraps the caller's SendMessageCallBack in a
 * MessageRequestCallback, which returns the sent message together with each outcome. The team
 * field supplies the sender's role in that extension and can be replaced through setTeam.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Conversation;
import com.daltavia.model.Team;
import com.daltavia.model.live.custom.CustomMsg;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群聊接口处理模块
 */
public class TeamConversationModule {

    /**
     * Source of the role written into each message extension; when it is null, no role key is
     * added.
     */
    private Team team;
    private Context context;
    private CurrentMember currentMember;
    /**
     * Used only briefly to read an audio file's duration; it is null again after each
     * createAndSendAudioMsg call.
     */
    private MediaPlayer mediaPlayer;

    public TeamConversationModule(Context context, Team team) {
        this.context = context;
        this.team = team;
        currentMember = CurrentMember.mine(context);

    }

    /**
     * The new team applies only to messages created after this call.
     */
    public void setTeam(Team team) {
        this.team = team;
    }


    /**
     * 创建并发送文本消息
     */
    public void createAndSendTextMsg(String sessionId, String content, SendMessageCallBack callBack) {
        IMMessage textMsg = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Team, content);
        textMsg.setFromAccount(currentMember.id);
        Map<String, Object> ext = createMsgExtension(null);
        textMsg.setRemoteExtension(ext);

        // The second argument false marks the send as a new message, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(textMsg, false).setCallback(new MessageRequestCallback(callBack, textMsg));
    }

    /**
     * 创建并发送音频消息
     */
    public void createAndSendAudioMsg(String sessionId, File file, SendMessageCallBack callBack) {
        // If the file cannot be read, duration stays 0 and the audio message is still sent with
        // that value.
        long duration = 0;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Android's MediaPlayer.getDuration reports milliseconds once prepare has succeeded.
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The player is released and cleared after each read, whether it succeeded or not.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        IMMessage msg = MessageBuilder.createAudioMessage(sessionId, SessionTypeEnum.Team, file, duration);
        msg.setFromAccount(currentMember.id);
        Map<String, Object> ext = createMsgExtension(null);
        msg.setRemoteExtension(ext);
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new MessageRequestCallback(callBack, msg));
    }

    /**
     * 创建并发送图片消息
     */
    public void createAndSendImageMsg(String sessionId, File file, SendMessageCallBack callBack) {
        // The file's own name is passed as the image's display name.
        IMMessage msg = MessageBuilder.createImageMessage(sessionId, SessionTypeEnum.Team, file, file.getName());
        msg.setFromAccount(currentMember.id);
        Map<String, Object> ext = createMsgExtension(null);
        msg.setRemoteExtension(ext);
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new MessageRequestCallback(callBack, msg));
    }

    /**
     * 创建并发送自定义消息
     */
    public void createAndSendCustomMsg(String sessionId, CustomMsg customMsg, SendMessageCallBack callBack) {
        IMMessage msg = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, null, customMsg);
        msg.setFromAccount(currentMember.id);
        Map<String, Object> ext = createMsgExtension(null);
        msg.setRemoteExtension(ext);
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new MessageRequestCallback(callBack, msg));
    }

    /**
     * 创建消息扩展字段
     */
    private Map<String, Object> createMsgExtension(Map<String, Object> ext) {
        // Every caller in this class passes null, so each message gets a fresh map.
        if (ext == null) {
            ext = new HashMap<>();
        }
        // Nickname and sex are always written; the avatar is added only when its URL is non-empty,
        // and the role only when a team is set.
        ext.put("nickname", currentMember.nickname);
        if (currentMember.avatar != null && !TextUtils.isEmpty(currentMember.avatar.url)) {
            ext.put("avatar", currentMember.avatar.url);
        }
        if (team != null) {
            ext.put("role", team.role);
        }

        ext.put("sex", currentMember.sex);
        return ext;
    }

    /**
     * 发送消息回调
     */
    private class MessageRequestCallback implements RequestCallback<Void> {

        private SendMessageCallBack callBack;
        private IMMessage message;

        public MessageRequestCallback(SendMessageCallBack callBack, IMMessage message) {
            this.callBack = callBack;
            this.message = message;
        }

        @Override
        public void onSuccess(Void param) {
            if (callBack != null) {
                // param is always null, because Void has no instances.
                callBack.onSuccess(message, param);
            }
        }

        @Override
        public void onFailed(int code) {
            if (callBack != null) {
                callBack.onFailed(message, code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (callBack != null) {
                callBack.onException(message, exception);
            }
        }
    }

    /**
     * 发送消息回调
     *
     * @param <T>
     * @param <V>
     */
    public interface SendMessageCallBack<T, V> {
        void onSuccess(T msg, V data);

        void onFailed(T msg, int code);

        void onException(T msg, Throwable e);
    }

    /**
     * 跳转调用我随便聊
     * @param memberId
     */
    public void apiPostFreeChat(String memberId) {
        // Asks the server for a chat with memberId and, when it succeeds, opens
        // ConversationActivity directly with the returned conversation.
        MiApi.getInstance().postFreeChat(currentMember.id, memberId)
                .enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {//app 内直接返回了 conversation，所以不去进行拉取会话请求
                        Intent intent = new Intent(context, ConversationActivity.class);
                        // This action and the "conversation" extra are what ConversationActivity
                        // receives from this path; a 2xx response with an empty body opens
                        // nothing.
                        intent.setAction("action.from.chat");
                        intent.putExtra("conversation", response.body());
                        context.startActivity(intent);
                    }
                } else {
                    // Any non-2xx response is shown as a buy-roses or video-auth prompt under this
                    // stat key.
                    MiApi.makeTextBuyRosesOrVideoAuth(context, "click_free_chat%page_live_love_room", context.getString(R.string.video_call_send_invite_no_roses), response);

                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 获取team信息
     * @param teamId
     */
    public void fetchTeamInfo(String teamId, final ApiRequestCallBack callBack) {
        // Unlike the invite calls, this one calls no onStart or onEnd; the callback is used only
        // for a 2xx response with a body, and failures are ignored.
        MiApi.getInstance().getTeamInfo(teamId, currentMember.id)
                .enqueue(new Callback<Team>() {
                    @Override
                    public void onResponse(Call<Team> call, Response<Team> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && callBack != null) {
                                callBack.onSuccess(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Team> call, Throwable t) {

                    }
                });
    }

}
