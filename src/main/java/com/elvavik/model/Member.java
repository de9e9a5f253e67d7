/*
 * Profile of one member as the server sends it. It is filled either by Gson through the
 * no-argument constructor or by the JSONObject constructor, which runs Gson over the same text
 * into this very instance. Nested Avatar, Infos, Monologue and Privilege hold parts of the
 * profile, the getters return the parsed values directly, and only sayHi has a setter.
 */
package com.elvavik.model;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.elvavik.common.CommonUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Member of the first API generation; sex 0 is male, 1 female.
 */
public class Member {
    private String id;
    private int sex;
    private String nickname;
    /**
     * Age arrives as a string; CurrentMember.save parses it into an int.
     */
    private String age;
    private String height;
    private String location;
    private Avatar avatar;
    private Infos infos;
    private Detail detail;
    private Monologue monologue;
    /**
     * The plain Gson in the JSONObject constructor matches keys to field names, so this field
     * reads the key "privilige".
     */
    private Privilege privilige;
    /**
     * Starts as an empty list and Gson replaces it only when the key is present, so an absent key
     * leaves getPhotos non-null.
     */
    private List<Photo> photos = new ArrayList<>();
    private List<Tag> tags;
    private RelationshipProposal relationship_proposal;
    private String wechat;
    private boolean phone_validate;
    private boolean vip;
    private boolean msg_privilege;
    private String bucket_action_id;
    private String first_paid_at;
    private String register_at;
    /**
     * transient, so Gson neither reads nor writes it; it is false after every parse.
     */
    private transient boolean sayHi;

    /**
     * Gson uses this constructor before setting fields from the body.
     */
    public Member() {
    }

    /**
     * Reads the same JSON as Gson does; a null object leaves every field empty.
     */
    public Member(JSONObject obj) {
        if (obj != null) {
            // The InstanceCreator hands Gson this object instead of a new one, so fromJson fills
            // these fields and its return value, the same object, can be ignored.
            new GsonBuilder().registerTypeAdapter(Member.class, new InstanceCreator<Member>() {
                @Override
                public Member createInstance(Type type) {
                    return Member.this;
                }
            }).create().fromJson(obj.toString(), Member.class);
        }
    }

    public String getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getLocation() {
        return location;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Null when no avatar was sent, and getUserAvatar(width, height) passes that null on to
     * CommonUtils.resizeUrl.
     */
    public String getUserAvatar() {
        return avatar != null ? avatar.url : null;
    }

    public String getUserAvatar(int width, int height) {
        return CommonUtils.resizeUrl(getUserAvatar(), width, height);
    }

    public Infos getInfos() {
        return infos;
    }

    public Detail getDetail() {
        return detail;
    }

    public Monologue getMonologue() {
        return monologue;
    }

    public Privilege getPrivilige() {
        return privilige;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public RelationshipProposal getRelationshipProposal() {
        return relationship_proposal;
    }

    public String getWechat() {
        return wechat;
    }

    public boolean isPhoneValidate() {
        return phone_validate;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isMsgPrivilege() {
        return msg_privilege;
    }

    public String getBucketActionId() {
        return bucket_action_id;
    }

    public String getFirstPaidAt() {
        return first_paid_at;
    }

    public String getRegisterAt() {
        return register_at;
    }

    /**
     * Whether the current member has greeted this one; kept on the device only.
     */
    public boolean isSayHi() {
        return sayHi;
    }

    public void setSayHi(boolean sayHi) {
        this.sayHi = sayHi;
    }

    /**
     * Avatar image; status 0 means approved.
     */
    public static class Avatar extends BaseModel {
        /**
         * Public, so callers such as getUserAvatar read url and status directly.
         */
        public String url;
        public int status;

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Basic profile; sex "0" is male, "1" female.
     */
    public static class Infos extends BaseModel {
        private String nickname;
        private String age;
        private String height;
        private String location;
        /**
         * A string here, unlike Member's own int sex.
         */
        private String sex;

        public String getNickname() {
            return nickname;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getLocation() {
            return location;
        }

        public String getSex() {
            return sex;
        }
    }

    /**
     * Self introduction; status "0" means approved.
     */
    public static class Monologue extends BaseModel {
        private String declaration;
        private String status;

        public String getDeclaration() {
            return declaration;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Days left of the VIP and message privileges.
     */
    public static class Privilege extends BaseModel {
        /**
         * Both default to 0 when absent, which reads the same as no days left.
         */
        private int vip_remain;
        private int msg_remain;

        public int getVipRemain() {
            return vip_remain;
        }

        public int getMsgRemain() {
            return msg_remain;
        }
    }
}
