package com.daltavia.model;

/**
 * Response of POST /v2/teams/{id}/leave.json; no caller reads a field.
 */
public class TeamLeave extends BaseModel {
}
