package com.daltavia.model;

/**
 * Response of POST v2/rewards.json; no caller reads a field.
 */
public class RedBag extends BaseModel {
}
