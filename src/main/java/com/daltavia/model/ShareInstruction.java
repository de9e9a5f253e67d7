package com.daltavia.model;

/**
 * Response of GET v2/invite_codes/instruction.json; no caller reads a field.
 */
public class ShareInstruction extends BaseModel {
}
