/*
 * Declares the operations a live video screen exposes so that other code can drive its display.
 * These cover loading and error states, network and audio quality readouts, timers, microphone and
 * stage video refresh, rose and gift controls, and IM observer registration. Several methods take
 * the VideoRoom or AgoraManager whose state is to be shown.
 */
package com.daltavia.view;

import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

public interface ILiveVideoUI {
    void setLoadingVisibility(int visibility);

    void setSnackBarText(String msg);

    void setTextLoadingVisibility(VideoRoom videoRoom, String targetId, int visibility);

    void setNetworkQuality(int uplinkQuality, int downlinkQuality);

    void setNetworkStatusVisibility(int visibility);

    void setAudioQuality(String nickname, int audioQuality, short networkTxQuality, short networkRxQuality);

    void setLiveTimer(boolean isVideoConnected);

    void refreshOnlineState(VideoRoom videoRoom);

    void hideErrorMsgLayout();

    void showErrorMsgLayout(String msg);

    /**
     * Overload of the one-argument form that also takes an int.
     */
    void showErrorMsgLayout(String msg, int systemMessages);

    void refreshMic(VideoRoom videoRoom, String toMemberID, int operateType);

    void finishActivity();

    void refreshAddChatStatus(String roomID, String result);

    void stopLiveAndResetView();

    void startCardTimer(int duration);

    void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean refreshPlayer);

    void refreshData(VideoRoom videoRoom, AgoraManager agoraManager, boolean fromCreate);

    void checkLiveSOSView(final int speakerUid, VideoRoom videoRoom);

    void initAddTimeUsingRoses(VideoRoom videoRoom, final int streamPosition);

    /**
     * A single flag covers both directions, so implementations must handle both true and false.
     */
    void registerImObserver(boolean isRegister);

    void initSingleRoseBtn(Gift gift);
}
