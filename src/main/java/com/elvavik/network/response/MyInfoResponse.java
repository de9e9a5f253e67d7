package com.elvavik.network.response;

/**
 * Response of GET v1/members/{id}.json as read by the conversation screen.
 */
public class MyInfoResponse {
    private int rose_count;

    /**
     * Returns 0 when the response omits rose_count.
     */
    public int getRoseCount() {
        return rose_count;
    }
}
