package com.daltavia.model;

/**
 * Video certification of a member; no caller reads a field.
 */
public class VideoAuth extends BaseModel {
}
