package com.elvavik.model;

import java.util.List;

/**
 * Request body of PUT v1/members/{id}.json: the member's tags.
 */
public class PutMember extends BaseModel {
    /**
     * Public with no accessors, so the body is filled directly.
     */
    public List<Tag> tags;
}
