package com.daltavia.model.live;


import java.util.ArrayList;
import java.util.List;

/**
 * Audio live room; member is the host and mic_members the guests holding a mic.
 */
public class Room extends BaseLiveModel {
    public String room_id;
    public LiveMember member;
    public List<LiveMember> mic_members;

}
