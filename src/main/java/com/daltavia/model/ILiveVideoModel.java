package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

/**
 * Holds video room state: room, live status, which video frames are showing, gifts and team.
 */
public interface ILiveVideoModel {

    VideoRoom getVideoRoom();

    void setVideoRoom(VideoRoom videoRoom);

    AgoraManager.LiveStatus getLiveStatus();

    void setLiveStatus(AgoraManager.LiveStatus liveStatus);

    boolean getLocalVideoFrame();

    /**
     * 本地视频界面设置
     */
    void setLocalVideoFrame(boolean localVideoFrameIsShowing);

    boolean getFemaleRemoteVideoFrame();

    /**
     * 女嘉宾视图设置
     */
    void setFemaleRemoteVideoFrame(boolean videoFrameIsShowing);

    boolean getMaleRemoteVideoFrame();

    /**
     * 男嘉宾视图设置
     */
    void setMaleRemoteVideoFrame(boolean isShowing);

    /**
     * 获取礼物列表
     */
    GiftResponse getGiftResponse();

    void setGiftResponse(GiftResponse response);

    String getTeamName();

    void setTeamName(String teamName);

    String getTeamId();

    void setTeamId(String teamId);
}
