package com.daltavia.model;

/**
 * Plain result of calls with no model of their own, also parsed from error bodies; code is the
 * server's error code and error its message.
 */
public class ApiResult extends BaseModel {
    /**
     * Error bodies fill these too; fields they lack stay 0 or null.
     */
    public int code;
    public String error;
    public String msg;
    public String result;

    public String getError() {
        return error;
    }
}
