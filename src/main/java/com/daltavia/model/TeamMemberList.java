package com.daltavia.model;

/**
 * Entry of GET v2/teams/{id}/members.json; no caller reads a field.
 */
public class TeamMemberList extends BaseModel {
}
