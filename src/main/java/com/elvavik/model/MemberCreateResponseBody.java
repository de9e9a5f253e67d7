package com.elvavik.model;

/**
 * Request body of POST v2/members/create.json; no caller fills a field.
 */
public class MemberCreateResponseBody extends BaseModel {
}
