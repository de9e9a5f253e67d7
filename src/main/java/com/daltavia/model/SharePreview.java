package com.daltavia.model;

/**
 * Response of GET v2/invite_codes/share_preview.json; no caller reads a field.
 */
public class SharePreview extends BaseModel {
}
