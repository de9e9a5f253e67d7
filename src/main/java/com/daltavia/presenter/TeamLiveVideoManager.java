/*
 * Presenter for team live video. The constructor fills in the view, model, current member, Agora
 * engine and request module that the base class declares, then starts fetching the gift list at
 * once. The gift response is stored in the model and sets up the single-rose button in the view.
 * Sending a single gift needs a video room already held by the model. A free-chat request shows a
 * loading indicator, posts to the API, then either opens a conversation screen or hands the failed
 * response to MiApi for a message.
 */
package com.daltavia.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Conversation;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.live.Gift;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GuestInfoDialog;
import com.daltavia.view.ILiveVideoUI;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamLiveVideoManager extends LiveVideoManager {

    /**
     * Assignment order matters: currentMember must be set before getGiftsInfo runs, because the
     * request reads currentMember.id. The Agora engine is created in VIDEO_LIVE mode with the
     * event handler inherited from the base class.
     */
    public TeamLiveVideoManager(ILiveVideoUI mView, Context context) {
        this.mView = mView;
        this.mModel = new LiveVideoModelImpl();
        this.context = context;
        this.currentMember = CurrentMember.mine(context);
        this.agoraManager = new AgoraManager(context, AgoraManager.LiveMode.VIDEO_LIVE, rtcEngineEventHandler);
        this.videoLiveRequestModule = new VideoLiveRequestModule(context);

        getGiftsInfo();
    }

    /**
     * Runs asynchronously through Retrofit's enqueue, so the constructor returns before the gifts
     * arrive. It requests the "video" gifts for the current member. A failure is ignored, with no
     * retry and no message to the user.
     */
    private void getGiftsInfo() {
        MiApi.getInstance()
                .getGifts(currentMember.id, "video")
                .enqueue(new Callback<GiftResponse>() {
                    @Override
                    public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                        if (response.isSuccessful()) {
                            GiftResponse body = response.body();
                            // Stored before the null check, so a successful response with an empty
                            // body sets the model's gift response to null. The rose button is set
                            // up only when a body is present.
                            mModel.setGiftResponse(body);
                            if (body != null) {
                                mView.initSingleRoseBtn(body.rose);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GiftResponse> call, Throwable t) {
                    }
                });
    }

    public void showEditGuestInfoDialog(String accountId, int position) {
        // Does nothing when the context no longer exists. The dialog is shown first, and the
        // member's info is loaded into it afterwards.
        if (AppUtils.contextExist(context)) {
            GuestInfoDialog guestInfoDialog = new GuestInfoDialog(context);
            guestInfoDialog.show();
            guestInfoDialog.getMemberInfo(accountId);
        }
    }

    public void sendSingleGift(Gift gift, String id, ApiRequestCallBack callBack) {
        // When the model has no video room, nothing is sent and callBack is never invoked, so the
        // caller gets no reply.
        if (mModel.getVideoRoom() != null) {
            videoLiveRequestModule.smashEggsOrSendSingleRose(mModel.getVideoRoom().room_id, gift, id, callBack);
        }
    }

    public void apiPostFreeChat(String targetID) {
        // The loading indicator is shown before the request starts. Both callbacks hide it, but
        // only while the context still exists.
        mView.setLoadingVisibility(View.VISIBLE);
        MiApi.getInstance().postFreeChat(currentMember.id, targetID)
                .enqueue(new Callback<Conversation>() {
                    @Override
                    public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                        if (AppUtils.contextExist(context)) {
                            mView.setLoadingVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                // A successful response without a body hides the indicator and
                                // opens nothing.
                                if (response.body() != null) {
                                    Intent intent = new Intent(context, ConversationActivity.class);
                                    intent.setAction("action.from.chat");
                                    // The conversation body is passed to ConversationActivity
                                    // under the key "conversation", together with the action
                                    // string set just above.
                                    intent.putExtra("conversation", response.body());
                                    context.startActivity(intent);
                                }
                            } else {
                                // Every non-successful HTTP response goes to
                                // MiApi.makeTextBuyRosesOrVideoAuth, with the not-enough-roses
                                // string as the message it is given.
                                MiApi.makeTextBuyRosesOrVideoAuth(context, null, context.getString(R.string.video_call_send_invite_no_roses), response);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Conversation> call, Throwable t) {
                        if (AppUtils.contextExist(context)) {
                            mView.setLoadingVisibility(View.GONE);
                            // A network or conversion failure, as opposed to an HTTP error status,
                            // ends up here with its throwable.
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    }
                });
    }

}
