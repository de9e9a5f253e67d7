package com.elvavik.network.response;

/**
 * A count, returned by the advertisement and followers count calls.
 */
public class AdvCountResponse {
    /**
     * This is an int, so it reads 0 when the body has no count.
     */
    public int count;
}
