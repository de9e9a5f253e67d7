/*
 * Describes one user entry built from a JSON object: the constructor passes the object to
 * initWithJson, and initParamWithJsonAndKey maps the keys id, sex, nickname, age, height, avatar
 * and vip onto fields. The advert and the greeted flag are not read from JSON and change only
 * through their setters. getInfo turns age and height into a short display line.
 */
package com.elvavik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeData extends BaseObject {
	
    /**
     * Not filled from JSON; holds whatever setAdv last stored, null until then.
     */
    private Adv           adv;
    /**
     * 用户ID
     */
    private String        id;
    /**
     * 用户性别
     */
    private int           sex;
    /**
     * 用户昵称
     */
    private String        nickname;
    /**
     * 用户年龄
     */
    private int           age;
    /**
     * 用户身高
     */
    private String          height;
    /**
     * 用户头像
     */
    private String        avatar;
    /**
     * 是否VIP
     */
    private boolean        vip;

    /**
     * Client-side state that starts false on every new instance, whatever the JSON holds.
     */
    private boolean isSayhi = false;
    
    //是否打过招呼
    public boolean isSayhi() {
		return isSayhi;
	}

	public void setSayhi(boolean isSayhi) {
		this.isSayhi = isSayhi;
	}

	public HomeData(JSONObject obj) {
        initWithJson(obj);
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public Adv getAdv() {
        return adv;
    }

    public String getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public String getNickname() {
        // Null when no "nickname" key was parsed.
        return nickname == null ? null : nickname.trim();
    }

    public int getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVip() {
        return vip;
    }

    public String getInfo() {
        // Height is null when no "height" key was seen and "" when the key had an empty value;
        // either way the info leaves the height out, for example "25 岁".
        return height == null || height.isEmpty() ? String.format("%s 岁", getAge()) : String.format("%s 岁 %s cm", getAge(),getHeight());
    }

    /**
     * Prints the raw, untrimmed nickname and leaves out adv and the greeted flag.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName());
        b.append("[ ");
        b.append("id=").append(id).append(", ");
        b.append("sex=").append(sex).append(", ");
        b.append("nickname=").append(nickname).append(", ");
        b.append("age=").append(age).append(", ");
        b.append("height=").append(height).append(", ");
        b.append("avatar=").append(avatar).append(", ");
        b.append("vip=").append(vip).append(" ");
        b.append("]");
        return b.toString();
    }

    @Override
    public void initParamWithJsonAndKey(JSONObject obj, String key) throws JSONException {
        // All three conversions run for every key, and only the one matching the key is kept;
        // optInt gives 0 and optBoolean gives false when the value does not convert, so a "sex" of
        // "male" stores 0.
        String stringValue = obj.optString(key);
        int intValue = obj.optInt(key);
        boolean booleanValue = obj.optBoolean(key);
        // Keys other than the seven listed fall through and change nothing.
        if ("id".equals(key)) {
            id = stringValue;
        } else if ("sex".equals(key)) {
            sex = intValue;
        } else if ("nickname".equals(key)) {
            nickname = stringValue;
        } else if ("age".equals(key)) {
            age = intValue;
        } else if ("height".equals(key)) {
            height = stringValue;
        } else if ("avatar".equals(key)) {
            avatar = stringValue;
        } else if ("vip".equals(key)) {
            vip = booleanValue;
        }
    }
}
