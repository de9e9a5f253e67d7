package com.daltavia.model;

/**
 * Entry of GET v2/invite_codes/invited.json; no caller reads a field.
 */
public class ShareInvite extends BaseModel {
}
