package com.daltavia.model.live;

/**
 * Gift contribution of a member to an audio room; no caller reads a field.
 */
public class RoomContribution extends BaseLiveModel {
}
