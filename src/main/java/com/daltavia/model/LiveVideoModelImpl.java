package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

/**
 * In-memory holder of video room state; nothing here is persisted.
 */
public class LiveVideoModelImpl implements ILiveVideoModel {

    private VideoRoom videoRoom;
    private GiftResponse giftResponse;
    private AgoraManager.LiveStatus liveStatus;//当前的直播状态
    /**
     * 本地，男、女视频界面是否显示
     */
    private boolean localVideoFrameIsShowing;
    private boolean femaleRemoteVideoFrameIsShowing;
    private boolean maleRemoteVideoFrameIsShowing;

    private String teamName;
    private String teamId;


    @Override
    public VideoRoom getVideoRoom() {
        return videoRoom;
    }

    @Override
    public void setVideoRoom(VideoRoom videoRoom) {
        // Goes through refreshVideoRoom, so null is ignored and a missing team keeps the old one.
        refreshVideoRoom(videoRoom);
    }

    @Override
    public AgoraManager.LiveStatus getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void setLiveStatus(AgoraManager.LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public boolean getLocalVideoFrame() {
        return localVideoFrameIsShowing;
    }

    /**
     * 本地视频界面设置
     */
    @Override
    public void setLocalVideoFrame(boolean localVideoFrameIsShowing) {
        this.localVideoFrameIsShowing = localVideoFrameIsShowing;
    }

    @Override
    public boolean getFemaleRemoteVideoFrame() {
        return femaleRemoteVideoFrameIsShowing;
    }

    /**
     * 女嘉宾视图设置
     */
    @Override
    public void setFemaleRemoteVideoFrame(boolean videoFrameIsShowing) {
        femaleRemoteVideoFrameIsShowing = videoFrameIsShowing;
    }

    @Override
    public boolean getMaleRemoteVideoFrame() {
        return maleRemoteVideoFrameIsShowing;
    }

    /**
     * 男嘉宾视图设置
     */
    @Override
    public void setMaleRemoteVideoFrame(boolean videoFrameIsShowing) {
        maleRemoteVideoFrameIsShowing = videoFrameIsShowing;
    }

    /**
     * 获取礼物列表
     */
    @Override
    public GiftResponse getGiftResponse() {
        return giftResponse;
    }

    @Override
    public void setGiftResponse(GiftResponse response) {
        giftResponse = response;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    @Override
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * 设置房间信息
     */
    public void setVideoRoomWithSame(VideoRoom model) {
        if (videoRoom == null || model == null || videoRoom.room_id.equals(model.room_id)) {
            refreshVideoRoom(model);
        }
    }

    /**
     * True only when currId matches the room member's id; any null gives false.
     */
    public boolean isMePresenter(String currId) {
        return currId != null && videoRoom != null && videoRoom.member != null && currId.equals(videoRoom.member.member_id);
    }

    /**
     * A null model leaves the current room unchanged.
     */
    private void refreshVideoRoom(VideoRoom model) {
        if (model != null) {
            // 新房间信息缺少战队时沿用旧的战队
            if (videoRoom != null && model != null && model.team == null && videoRoom.team != null) {
                model.team = videoRoom.team;
            }
            videoRoom = model;
        }
    }
}
