package com.daltavia.model.live;

import com.daltavia.utils.AESUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio live room; member is the host and mic_members the guests holding a mic.
 */
public class Room extends BaseLiveModel {
    public String room_id;
    public LiveMember member;
    public List<LiveMember> mic_members;

    /**
     * 主持人和上麦嘉宾在声网上的 uid
     */
    public int[] getStageAllUids() {
        // Host first, then guests in list order; a null host or list adds nothing, so the array
        // can be empty.
        List<LiveMember> stage = new ArrayList<>();
        if (member != null) {
            stage.add(member);
        }
        if (mic_members != null) {
            stage.addAll(mic_members);
        }
        int[] uids = new int[stage.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = AESUtil.decryptInt(stage.get(i).member_id, AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }
}
