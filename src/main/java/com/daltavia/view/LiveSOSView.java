/*
 * Flags a speaker who is heard in a live video or audio room without being on stage, shows itself
 * briefly, and on tap offers to silence that member through the server. A caller passes each
 * speaker uid with its room to checking, which stores the room and tests the uid against the
 * room's stage uids. An unsafe uid is remembered in sosUid and the view is shown for
 * SHOW_TIME_LIMIT milliseconds. A tap opens a confirm dialog for the remembered uid and fills in
 * the member's name when the lookup returns. On confirm it sends the block request for whichever
 * room was stored and passes the returned room to the listener.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.NimLiveUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveSOSView extends AppCompatTextView {
    private static final String TAG = LiveSOSView.class.getSimpleName();
    private static final String ALERT_TITLE = "有可疑声音来源!!";
    private static final String ALERT_CONFIRM = "强制闭嘴";
    private static final String ALERT_CANCEL = "忽略";
    private static final String ALERT_CONTENT = "不在台上但仍在说话";
    /**
     * Milliseconds the view stays visible after the last unsafe check; each new unsafe check
     * restarts this window, so flags at 0 ms and 600 ms hide it at 1600 ms.
     */
    private static final int SHOW_TIME_LIMIT = 1000;

    /**
     * Uid of the most recently flagged speaker; init sets it to -1 until the first unsafe check.
     */
    private int sosUid;
    private Handler handler;
    private CurrentMember me;
    /**
     * Both room fields keep the last room passed to checking and are not cleared here, so
     * apiKickOut picks the video room whenever one was stored.
     */
    private VideoRoom videoRoom;
    private Room audioRoom;
    private CustomDialog alertDialog;
    private RoomBlockUserListener listener;

    public interface RoomBlockUserListener<T> {
        void onKickout(T result);
    }

    public void setListener(RoomBlockUserListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the room so apiKickOut later knows which block endpoint to call, then runs the shared
     * check against the room's stage uids.
     */
    public void checking(int speakerUid, VideoRoom videoRoom) {
        int[] uids = videoRoom.getStageAllUids();
        this.videoRoom = videoRoom;
        checking(speakerUid, uids);
    }

    public void checking(int speakerUid, Room audioRoom) {
        int[] uids = audioRoom.getStageAllUids();
        this.audioRoom = audioRoom;
        checking(speakerUid, uids);
    }

    /**
     * A speaker counts as safe when the uid is 0, is the current member, or matches any stage uid.
     */
    private void checking(int speakerUid, int[] uids) {
        // Uid 0 and the current member's own uid pass without looking at the stage; for example,
        // speaker 0 is never flagged, even on an empty stage.
        boolean safe = speakerUid == 0 || me.getUid() == speakerUid;

        for (int uid : uids) {
            if (uid == speakerUid) {
                safe = true;
                break;
            }
        }

        Logger.i(TAG, "checking:" + speakerUid + ",safe:" + safe);
        if (!safe) {
            sosUid = speakerUid;
            setVisibility(VISIBLE);
            // Removing the pending hide before reposting keeps one hide queued, so repeated flags
            // extend the display rather than hide it early.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, SHOW_TIME_LIMIT);
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public LiveSOSView(Context context) {
        super(context);
        init();
    }

    public LiveSOSView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveSOSView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Bound to the main looper, so the delayed hide runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        sosUid = -1;
        alertDialog = null;
        me = CurrentMember.mine(getContext());
        setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
    }

    private void showAlertDialog() {
        // The dialog is built anew on each click while none is showing, so its text, the name
        // lookup and the kick-out all take the uid flagged at that click, even if another is
        // flagged while it shows.
        if (alertDialog == null || !alertDialog.isShowing()) {
            final int uid = sosUid;
            alertDialog = new CustomDialog(getContext(), null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    apiKickOut(uid);
                    alertDialog.dismiss();
                }
            });
            alertDialog.layoutTop.setVisibility(VISIBLE);
            alertDialog.textHeader.setText(ALERT_TITLE);
            alertDialog.textContent.setText(uid + ALERT_CONTENT);
            alertDialog.btnNegative.setText(ALERT_CANCEL);
            alertDialog.btnPositive.setText(ALERT_CONFIRM);

            // The callback keeps this local copy so a late name result edits the dialog it was
            // started for, not a newer one stored in alertDialog.
            final CustomDialog dialog = alertDialog;
            // The uid is encrypted with the member key before the lookup; on failure or an empty
            // result the text keeps the plain uid line set above.
            NimLiveUtils.fetchUserInfo(AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER), true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    if (nimUserInfos != null && nimUserInfos.size() > 0) {
                        dialog.textContent.setText("uid:" + uid + "\n" + nimUserInfos.get(0).getName() + " 不在台上但仍在说话");
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
        // Also reached with a dialog that is already showing, in which case the tap changes
        // nothing.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void apiKickOut(int uid) {
        // The video room is checked first, so if both rooms were stored the video endpoint is
        // used; with neither stored nothing is sent.
        if (videoRoom != null) {
            MiApi.getInstance().videoRoomBlockUser(videoRoom.room_id, me.id, AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER)).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "强制闭嘴成功", Toast.LENGTH_SHORT).show();
                    }
                    VideoRoom result = response.body();
                    // Retrofit gives a null body for unsuccessful responses, so the listener hears
                    // only about successful blocks.
                    if (result != null && listener != null) {
                        listener.onKickout(result);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {

                }
            });
        } else if (audioRoom != null) {
            MiApi.getInstance().roomBlockUser(audioRoom.room_id, me.id, AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER)).enqueue(new Callback<Room>() {
                @Override
                public void onResponse(Call<Room> call, Response<Room> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "强制闭嘴成功", Toast.LENGTH_SHORT).show();
                    }
                    Room result = response.body();
                    if (result != null && listener != null) {
                        listener.onKickout(result);
                    }
                }

                @Override
                public void onFailure(Call<Room> call, Throwable t) {

                }
            });
        }
    }
}
