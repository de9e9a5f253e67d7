/*
 * Handles callbacks from the push SDK's GTIntentService: client id, pass-through messages, online
 * state and command results. Each pass-through payload is acknowledged with sendFeedbackMessage,
 * decoded to a String and handed to onReceivePayload. On the main thread, that method parses the
 * payload into a PushMsg, counts it with StatUtil and branches on its type. Depending on the type
 * it saves models, posts them on AppBus or asks PushNotifyService to show a notification. A new
 * client id is stored in preferences under "getui_cid" and then uploaded through ApiUtils on the
 * main thread. The lazily created mainHandler is the only state kept between calls.
 */
package com.elvavik.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.PushMsg;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Conversation;
import com.daltavia.model.FloatHint;
import com.daltavia.model.Follow;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.live.Room;
import com.daltavia.utils.ApiUtils;
import com.daltavia.utils.AppBus;

import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {

    private static final String TAG = GetuiIntentService.class.getSimpleName();

    /**
     * Created on first use by runMainThread and bound to the main looper, so posted work runs on
     * the main thread whatever thread queued it.
     */
    private Handler mainHandler;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Posting is asynchronous: the runnable runs later, after the calling callback has already
     * returned.
     */
    private void runMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();
        // The acknowledgement goes out before the payload is examined, so it is sent even when the
        // payload is null or later fails to parse. Its result is only logged.
        boolean sendFeedbackSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Logger.d(TAG, "call sendFeedbackMessage = " + (sendFeedbackSuccess ? "success" : "failed"));
        Logger.d(TAG, "onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            Logger.d(TAG, "receiver payload = " + data);
            onReceivePayload(data);
        }
        Logger.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(final Context context, String clientid) {
        // An empty id is ignored, so neither the stored id nor the upload is touched.
        if(TextUtils.isEmpty(clientid)){
            return;
        }
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // The id is saved first, and only then is the upload queued on the main thread.
        PrefUtils.putString(this, "getui_cid", clientid);

        runMainThread(new Runnable() {
            @Override
            public void run() {
                ApiUtils.getInstance(context).apiUploadPushId(false);
            }
        });

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

        Logger.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);
        int action = gtCmdMessage.getAction();
        // Action 10009 is cast to SetTagCmdMessage and 10006 to FeedbackCmdMessage, so the casts
        // rely on that pairing. Any other action is only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }

    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // The messages are in Chinese and cover success, too many tags (at most 200), calls too
        // frequent, duplicate tag, service not initialised, empty tag, not logged in, app
        // blacklisted, and stored tags over the limit. The unknown-error text stays for codes not
        // listed. The result is only logged.
        String text = "设置标签失败, 未知异常";
        // The String code is parsed as an int; for example "20003" selects the duplicate-tag
        // message.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Logger.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback fields; nothing is stored or acted on.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        Logger.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid +
                "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private void onReceivePayload(final String data) {
        // All parsing and dispatch happen inside the posted runnable, so its exceptions are caught
        // by the catch below, not by onReceiveMessageData.
        runMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject object = new JSONObject(data);
                    // 目前就是接收push消息模型
                    PushMsg pushmsg = new PushMsg(object);
                    Logger.d(TAG, "onReceivePayload :: pushmsg = " + pushmsg);
                    // Every type except "notification" is counted as an event named
                    // on_receive_push_ plus the type; for example, type "msg" gives
                    // "on_receive_push_msg".
                    if(pushmsg != null && !"notification".equals(pushmsg.getType())) {
                        StatUtil.count(getBaseContext(), "on_receive_push_" + pushmsg.getType(), null);
                    }

                    if ("off_line".equals(pushmsg.getType())) {
                        // The content is parsed as JSON with Gson. An off_line member is deleted
                        // from the database and posted, and no notification is shown.
                        Member member = CommonUtils.gson().fromJson(pushmsg.getContent(), Member.class);
                        Logger.i(TAG, "onReceivePayload :: off_line member = " + CommonUtils.gson().toJson(member));
                        if (member != null) {
                            member.deleteFromDb();
                            AppBus.getInstance().post(member);
                        }

                    } else if ("follow".equals(pushmsg.getType())) {
                        Follow follow = CommonUtils.gson().fromJson(pushmsg.getContent(), Follow.class);
                        Logger.i(TAG, "onReceivePayload :: follow = " + follow);
                        if (follow != null) {
                            follow.doSave();
                            AppBus.getInstance().post(follow);
                            // 今日粉丝数 + 1
                            String today = DateUtils.today();
                            // The counter is per day, keyed by DateUtils.today() plus
                            // ".follower_count". The first follow of a day reads the default 0 and
                            // writes 1, and a new day starts again from 0.
                            int count = PrefUtils.getInt(GetuiIntentService.this, today + ".follower_count", 0);
                            PrefUtils.putInt(GetuiIntentService.this, today + ".follower_count", count + 1);
                        }
                        // The notification is requested even when the follow content parses to
                        // null.
                        preToShowNotify(pushmsg);
                    } else if ("msg".equals(pushmsg.getType())) {

                        Msg msg = CommonUtils.gson().fromJson(pushmsg.getContent(), Msg.class);
                        if (msg != null) {
                            Logger.i(TAG, "onReceivePayload :: msg = " + msg);
                            Logger.i(TAG, "onReceivePayload :: msg type = " + msg.meta_type);
                            msg.doSave(getBaseContext());
                            AppBus.getInstance().post(msg);
                        }
                        // As with follow, the notification is requested whether or not msg parsed.
                        preToShowNotify(pushmsg);
                    } else if ("hint".equals(pushmsg.getType())) {
                        // Hints older than 5 * 60 * 1000 = 300000 ms, as passed to outDate, are
                        // dropped and counted with a "_timeout" suffix. Hints never request a
                        // notification.
                        if(pushmsg.outDate(5 * 60 * 1000)){
                            // 丢弃
                            StatUtil.count(getBaseContext(), "on_receive_push_" + pushmsg.getType() + "_timeout",null);
                        }else{
                            FloatHint floatHint = CommonUtils.gson().fromJson(pushmsg.getContent(),
                                    FloatHint.class);
                            Logger.i(TAG, "onReceivePayload :: FloatHint = " + floatHint);
                            if (floatHint != null) {
                                AppBus.getInstance().post(floatHint);
                            }
                        }
                    } else if ("conversation".equals(pushmsg.getType())) {
                        Conversation conversation = CommonUtils.gson().fromJson(pushmsg.getContent(), Conversation.class);
                        Logger.i(TAG, "conversation = " + conversation);
                        // A conversation is only posted on the bus and never requests a
                        // notification.
                        if (conversation != null) {
                            AppBus.getInstance().post(conversation);
                        }
                    } else if ("room".equals(pushmsg.getType())) {
                        Room room = CommonUtils.gson().fromJson(pushmsg.getContent(), Room.class);
                        Logger.i(TAG, "room = " + room);
                        if (room != null) {
                            AppBus.getInstance().post(room);
                            // A room requests a notification only when its content parsed, unlike
                            // follow and msg.
                            preToShowNotify(pushmsg);
                        }
                    } else {
                        // 统一通知处理
                        preToShowNotify(pushmsg);
                    }
                } catch (Exception e) {
                    // Parse or handling errors are written to the log with the raw payload and
                    // then dropped; nothing is retried.
                    e.printStackTrace();
                    Logger.writeLog(TAG, "透传异常：" + e.getMessage() + "," + data);
                }
            }
        });
    }

    /**
     * Hands the whole PushMsg to PushNotifyService as the "push_msg" extra of a "show_getui_push"
     * intent, so PushMsg must be Serializable or Parcelable for putExtra. Whether anything is
     * shown is left to that service.
     */
    private void preToShowNotify(PushMsg pushMsg) {
        // 交由 PushNotifyService 显示通知
        Intent intent = new Intent("show_getui_push");
        intent.setClass(this, PushNotifyService.class);
        intent.putExtra("push_msg", pushMsg);
        startService(intent);
    }


}
