/*
 * Wraps the video room's server requests for a screen; each request calls onStart on an optional
 * ApiRequestCallBack before it is sent and onEnd when it returns. The requests that return a room
 * (exit, mic toggle, hang-up) share RoomCallback. Rose consumption and gift sending have their own
 * callbacks, which can show a buy-roses dialog on failure. consumeRoseNotice starts a main-thread
 * Handler loop that consumes roses once a minute through consumeRoseVideo, until stopTimer removes
 * it or a timed charge fails. Every response first checks that the context still exists and drops
 * the result otherwise, so onEnd is skipped in that case.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频直播间的接口请求: 退出房间、开关麦、下麦、消耗玫瑰花、送礼; 体验卡提示
 */
public class VideoLiveRequestModule {
    private static final String TAG = VideoLiveRequestModule.class.getSimpleName();
    /**
     * 付费连线时每分钟消耗一次玫瑰花
     */
    private static final long PAY_PERIOD_MILLIS = 60 * 1000;

    /**
     * Used by every callback for toasts and the existence check. The member is read once at
     * construction, so later account changes are not seen.
     */
    private final Context context;
    private final CurrentMember currentMember;
    /**
     * Uses the main looper, so the timer runnable and the toasts it may cause run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a paid timer is scheduled; stopTimer clears it.
     */
    private Runnable payRunnable;

    public VideoLiveRequestModule(Context context) {
        this.context = context;
        this.currentMember = CurrentMember.mine(context);
    }

    /**
     * 退出房间
     */
    public void apiExitVideoRoom(VideoRoom videoRoom, final ApiRequestCallBack<VideoRoom> callBack) {
        // A null room returns before onStart, so the caller gets no callbacks at all.
        if (videoRoom == null) {
            return;
        }
        start(callBack);
        // showError is false here, so a failed exit reaches the callback but shows no toast.
        MiApi.getInstance().postExitVideoRoom(videoRoom.room_id, currentMember.id).enqueue(new RoomCallback(callBack, false));
    }

    /**
     * 开麦或关麦: 目标正在说话时关 (type 0), 否则开 (type 1)
     */
    public void apiOpenOrOffMic(VideoRoom videoRoom, String targetId, final ApiRequestCallBack<VideoRoom> callBack) {
        if (videoRoom == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        int type = videoRoom.memberCanSpeak(targetId) ? 0 : 1;
        start(callBack);
        MiApi.getInstance().postOpenOrOffMic(videoRoom.room_id, currentMember.id, targetId, type).enqueue(new RoomCallback(callBack, true));
    }

    /**
     * 下麦: type 1 主播让嘉宾下麦 (只有主播能), type 2 嘉宾自己下麦; 请求都以主播的名义发出
     */
    public void apiHangUpVideo(VideoRoom videoRoom, String targetId, int type, final ApiRequestCallBack<VideoRoom> callBack) {
        // Type 1 is refused unless the room's host member_id equals the current member's id, while
        // type 2 passes for anyone once the room has a host. The type itself is not sent; the
        // request carries only the room, the host and the target.
        if (videoRoom == null || videoRoom.member == null || TextUtils.isEmpty(targetId)
                || (type == 1 && !videoRoom.member.member_id.equals(currentMember.id))) {
            return;
        }
        start(callBack);
        MiApi.getInstance().postHangUpMic(videoRoom.room_id, videoRoom.member.member_id, targetId).enqueue(new RoomCallback(callBack, true));
    }

    /**
     * 消耗玫瑰花: fromTimer 为付费连线的计时扣费, 否则是本人点的; 这个接口不回房间, 成功时交 null.
     * 本人点的失败时提示购买玫瑰, 计时扣费失败时停止计时
     */
    public void consumeRoseVideo(String roomId, int type, final boolean fromTimer, final ApiRequestCallBack<VideoRoom> callBack) {
        start(callBack);
        MiApi.getInstance().consumeRoseVideo(roomId, currentMember.id, type).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // When the context is gone the response is dropped before end, so onEnd is skipped
                // as well.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                end(callBack);
                if (response.isSuccessful()) {
                    if (callBack != null) {
                        // This endpoint returns an ApiResult, not a room, so success is reported
                        // with null.
                        callBack.onSuccess(null);
                    }
                } else {
                    // A failed timed charge stops the minute loop first, so it does not fire
                    // again, and then shows the server's error. A failed manual charge shows the
                    // buy-roses dialog instead.
                    if (fromTimer) {
                        stopTimer();
                        MiApi.makeText(context, response);
                    } else {
                        MiApi.makeTextWithBuyRosesDialog(context, context.getString(R.string.live_video_no_roses),
                                "click_buy_rose%page_live_video_room", response);
                    }
                    if (callBack != null) {
                        callBack.onError(MiApi.getErrorText(context, response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                end(callBack);
                MiApi.makeExceptionText(context, "请求失败", t);
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * 连线的男嘉宾: 免费邀请只提示免费; 付费时提示价格, 并每分钟扣一次玫瑰花直到 stopTimer
     */
    public void consumeRoseNotice(boolean mePresenter, final VideoRoom videoRoom, boolean isFreePay) {
        // Presenters are never charged, and a null room has no id to charge.
        if (mePresenter || videoRoom == null) {
            return;
        }
        if (isFreePay) {
            Toast.makeText(context, R.string.live_video_free_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        Configuration configuration = PrefUtils.getConfig(context);
        if (configuration != null) {
            // With no cached configuration the toast is skipped, but the timer below still starts.
            Toast.makeText(context, context.getString(R.string.live_video_pay_notice, configuration.getVideoNeedRose()), Toast.LENGTH_SHORT).show();
        }
        // Clears any earlier loop so that two timers never charge at the same time.
        stopTimer();
        // Each run charges once and then reschedules itself. The first post has no delay, so
        // charges fall at 0, 60 s, 120 s and so on; a three-minute link is charged three times.
        payRunnable = new Runnable() {
            @Override
            public void run() {
                // Passes no callback, so timed charges report nothing to the screen; fromTimer
                // true lets a failure stop this loop.
                consumeRoseVideo(videoRoom.room_id, 1, true, null);
                handler.postDelayed(this, PAY_PERIOD_MILLIS);
            }
        };
        handler.post(payRunnable);
    }

    /**
     * 体验卡弹框: 进房间的男观众每天看到一次, 上台连线先用体验卡, 用完再按分钟消耗玫瑰花
     */
    public void showExperienceCardDialog(boolean mePresenter) {
        Configuration configuration = PrefUtils.getConfig(context);
        String today = DateUtils.today();
        // Returns for presenters, for members whose sex is not 0, when there is no configuration,
        // and when today's date is stored with a count above 0; this last case limits it to once
        // per day.
        if (mePresenter || currentMember.sex != 0 || configuration == null
                || (today.equals(PrefUtils.getString(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_DATE))
                && PrefUtils.getInt(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_COUNT, 0) > 0)) {
            return;
        }
        // Stores today with count 1, so the check above returns on later calls the same day.
        PrefUtils.putString(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_DATE, today);
        PrefUtils.putInt(context, CommonDefine.PREF_KEY_EXPREIENCE_CARD_COUNT, 1);
        CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, null);
        dialog.textContent.setText(context.getString(R.string.live_video_experience_card_desc, configuration.getVideoNeedRose()));
        dialog.btnNegative.setVisibility(View.GONE);
        dialog.btnPositive.setText(R.string.live_video_experience_card_ok);
    }

    /**
     * 停止付费计时
     */
    public void stopTimer() {
        // Does nothing when no timer is scheduled, so repeated calls are harmless.
        if (payRunnable != null) {
            handler.removeCallbacks(payRunnable);
            payRunnable = null;
        }
    }

    /**
     * 送一个礼物 (砸蛋或单支玫瑰) 给 targetId
     */
    public void smashEggsOrSendSingleRose(String roomId, Gift gift, String targetId, final ApiRequestCallBack callBack) {
        start(callBack);
        // Sends one unit of the gift (count 1); gift must be non-null because its id is read here.
        MiApi.getInstance().VideoRoomPostGifts(roomId, currentMember.id, targetId, gift.id, 1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                end(callBack);
                if (response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // Every non-success response gets the buy-roses dialog, along with the error
                    // text for the callback.
                    MiApi.makeTextWithBuyRosesDialog(context, context.getString(R.string.live_video_no_roses),
                            "click_buy_rose%page_live_video_room", response);
                    if (callBack != null) {
                        callBack.onError(MiApi.getErrorText(context, response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                end(callBack);
                MiApi.makeExceptionText(context, "请求失败", t);
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Both helpers accept a null callback.
     */
    private static void start(ApiRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    private static void end(ApiRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onEnd();
        }
    }

    /**
     * 回房间的请求: 成功交出房间; 失败时 showError 才提示
     */
    private class RoomCallback implements Callback<VideoRoom> {
        private final ApiRequestCallBack<VideoRoom> callBack;
        private final boolean showError;

        RoomCallback(ApiRequestCallBack<VideoRoom> callBack, boolean showError) {
            this.callBack = callBack;
            this.showError = showError;
        }

        @Override
        public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
            if (!AppUtils.contextExist(context)) {
                return;
            }
            end(callBack);
            // A successful response with an empty body matches neither branch, so the callback
            // gets onEnd but neither onSuccess nor onError.
            if (response.isSuccessful() && response.body() != null) {
                if (callBack != null) {
                    callBack.onSuccess(response.body());
                }
            } else if (!response.isSuccessful()) {
                // The URL and status code are logged even when showError suppresses the toast.
                Logger.i(TAG, "onResponse :: " + call.request().url() + " :: " + response.code());
                if (showError) {
                    MiApi.makeText(context, response);
                }
                if (callBack != null) {
                    callBack.onError(MiApi.getErrorText(context, response));
                }
            }
        }

        @Override
        public void onFailure(Call<VideoRoom> call, Throwable t) {
            if (!AppUtils.contextExist(context)) {
                return;
            }
            end(callBack);
            if (showError) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
            if (callBack != null) {
                callBack.onError(t.getMessage());
            }
        }
    }
}
