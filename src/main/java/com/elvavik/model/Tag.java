package com.elvavik.model;

/**
 * Tag of a member; type is the group, such as 性格特点, 个人爱好 or 魅力部位.
 */
public class Tag extends BaseModel {
    private String type;
    /**
     * There are no setters; a Tag is only read or passed on, e.g. in PutMember.
     */
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
