package com.daltavia.model;

/**
 * Response of the cash request preview and history calls; no caller reads a field.
 */
public class CashPreview extends BaseModel {
}
