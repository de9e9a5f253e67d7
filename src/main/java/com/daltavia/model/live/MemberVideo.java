package com.daltavia.model.live;

/**
 * Recorded video of a member; no caller reads a field.
 */
public class MemberVideo extends BaseLiveModel {
}
