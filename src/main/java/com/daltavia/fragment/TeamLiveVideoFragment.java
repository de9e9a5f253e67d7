/*
 * Gives the shared video room a team name and a team id taken from the activity's intent. The base
 * fragment uses them to fetch the room and as a fallback title, and this subclass also turns on
 * the bottom chat bar.
 */
package com.daltavia.fragment;

import com.elvavik.common.CommonDefine;

/**
 * 团队 (地域相亲) 的视频房间: 没有房间时按团队名和团队 id 开房间
 */
public class TeamLiveVideoFragment extends VideoBaseFragment {

    @Override
    protected String teamName() {
        return getActivity().getIntent().getStringExtra("team_name");
    }

    @Override
    protected String teamId() {
        return getActivity().getIntent().getStringExtra(CommonDefine.INTENT_KEY_TEAM_ID);
    }

    @Override
    protected boolean withChatView() {
        return true;
    }
}
