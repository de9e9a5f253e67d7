package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;

/**
 * Live-room message about a video room (invites and the like), handed to the room screen.
 */
public class VideoRoomMsg extends BaseLiveModel {
}
