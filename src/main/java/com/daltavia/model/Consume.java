package com.daltavia.model;

/**
 * Entry of GET /v2/consume_records.json; no caller reads a field.
 */
public class Consume extends BaseModel {
}
