package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

/**
 * Roses a man spent on a video invite, carried by a CM_VIDEO_INVITE_CONSUME message; no caller
 * reads a field.
 */
public class VideoConsumeRecord extends BaseLiveModel {
}
