package com.daltavia.model.live;

/**
 * Request for a mic in an audio room; no caller reads a field.
 */
public class MicRequests extends BaseLiveModel {
}
