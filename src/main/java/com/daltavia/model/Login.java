package com.daltavia.model;

/**
 * Request body of POST v2/login.json; no caller fills a field.
 */
public class Login extends BaseModel {
}
