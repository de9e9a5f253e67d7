package com.daltavia.model;

/**
 * Response of the create, phone and WeChat sign-up calls; no caller reads a field.
 */
public class Register extends BaseModel {
}
