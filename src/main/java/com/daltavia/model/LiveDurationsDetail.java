package com.daltavia.model;

/**
 * Entry of GET v2/live_durations.json; no caller reads a field.
 */
public class LiveDurationsDetail extends BaseModel {
}
