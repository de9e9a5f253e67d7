/*
 * Holds a user's display profile together with role details such as account type, admin status and
 * guardian text.
 */
package com.daltavia.model;

public class ExtendInfo extends BaseModel{

    public String avatar;
    public int sex;
    public String nickname;

    public String type;
    public String account;
    public boolean is_admin;
    public String guardian;

}
