package com.elvavik.network.response;

/**
 * Response of the captcha send and validate calls; no caller reads a field.
 */
public class PhoneValidateResponse {
}
