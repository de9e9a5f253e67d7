package com.daltavia.model;

/**
 * Response of the team join request and invite answer; no caller reads a field.
 */
public class TeamJoin extends BaseModel {
}
