package com.daltavia.model;

/**
 * Response of GET v2/cash_requests/instructions.json; no caller reads a field.
 */
public class CashInstruction extends BaseModel {
}
