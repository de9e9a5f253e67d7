package com.daltavia.model;

/**
 * Request body of POST v2/login.json: the phone and the captcha sent to it.
 */
public class Login extends BaseModel {
    public String phone;
    public String captcha;
}
