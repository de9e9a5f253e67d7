package com.elvavik.model;

/**
 * Request body of PUT v1/members/{id}.json; no caller fills a field.
 */
public class PutMember extends BaseModel {
}
