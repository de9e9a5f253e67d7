package com.daltavia.model;

/**
 * Response of GET /v2/cupids/instructions.json; no caller reads a field.
 */
public class CupidApplyInfo extends BaseModel {
}
