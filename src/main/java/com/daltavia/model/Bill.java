package com.daltavia.model;

/**
 * Response of GET /v2/wallets.json; no caller reads a field.
 */
public class Bill extends BaseModel {
}
