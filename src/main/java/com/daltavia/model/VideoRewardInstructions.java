package com.daltavia.model;

/**
 * Entry of GET v2/live_durations/instructions.json; no caller reads a field.
 */
public class VideoRewardInstructions extends BaseModel {
}
