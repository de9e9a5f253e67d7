package com.daltavia.model.live;

/**
 * A member as seen in a live room; sex 0 is male, 1 female; mute is true while the mic is off.
 */
public class LiveMember extends BaseLiveModel {
    public String member_id;
    public String nickname;
    public int sex;
    public String avatar_url;
    public String grade;
    public int age;
    public int height;
    public String location;
    /**
     * When absent from the JSON it stays false, which reads as mic on.
     */
    public boolean mute;
}
