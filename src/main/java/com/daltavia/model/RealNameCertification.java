package com.daltavia.model;

/**
 * Response of the real name certification upload; no caller reads a field.
 */
public class RealNameCertification extends BaseModel {
}
