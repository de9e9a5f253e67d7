package com.daltavia.model.live;

/**
 * Record of a gift sent in a team or video room; no caller reads a field.
 */
public class GiftConsumeRecord extends BaseLiveModel {
}
