package com.elvavik.model;

/**
 * Request body of POST v2/members/create.json: the member's base info.
 */
public class MemberCreateResponseBody extends BaseModel {
    public String nickname;
    /**
     * sex is sent as a number; this class gives its values no meaning.
     */
    public int sex;
}
