package com.daltavia.model;

/**
 * Response of POST /v2/teams/{id}/invite.json; no caller reads a field.
 */
public class TeamRequest extends BaseModel {
}
