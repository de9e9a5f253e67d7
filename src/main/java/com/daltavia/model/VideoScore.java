package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

/**
 * A man's score of the matchmaker after a video, carried by a VIDEO_INVITE_SCORE message; no
 * caller reads a field.
 */
public class VideoScore extends BaseLiveModel {
}
