package com.elvavik.network.response;

/**
 * Response of GET v1/pays/detail.json: whether the order was paid, as the server heard it from
 * the payment service.
 */
public class PayDetailResponse {
    private boolean success;

    /**
     * Returns false both when unpaid and when the field is missing, so the two cannot be told
     * apart.
     */
    public boolean isSuccess() {
        return success;
    }
}
