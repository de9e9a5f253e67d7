package com.daltavia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the create, phone and WeChat sign-up calls: the member's id, mapped from JSON "id".
 */
public class Register extends BaseModel {
    /**
     * Named id, it would map to column ID and not be stored; this name maps to MEMBERID.
     */
    @SerializedName("id")
    public String member_id;
}
