package com.daltavia.model;

/**
 * Response of the location lookup; no caller reads a field.
 */
public class LocationResult extends BaseModel {
}
