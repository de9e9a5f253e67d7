package com.daltavia.interfaces;

/**
 * How the ring screen is opened: RECEIVE_CALL for an incoming call.
 */
public enum VideoCallMode {
    /**
     * The only constant, so a switch over this enum has just this case.
     */
    RECEIVE_CALL
}
