package com.daltavia.model.live;

/**
 * Blind date record; no caller reads a field.
 */
public class BlindDate extends BaseLiveModel {
}
