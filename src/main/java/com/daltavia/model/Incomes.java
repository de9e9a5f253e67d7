package com.daltavia.model;

/**
 * Entry of GET /v2/incomes.json; no caller reads a field.
 */
public class Incomes extends BaseModel {
}
