package com.elvavik.network.response;

/**
 * Response of POST v1/pays/launch_yeeykpay.json; no caller reads a field.
 */
public class YeeykPayResponse {
}
