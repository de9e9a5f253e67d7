/*
 * mine reads the stored JSON and falls back to a new empty object. The static save starts from
 * that copy and overwrites only the profile fields, and the instance save writes the whole object
 * back. Each write replaces the previous JSON.
 */
package com.elvavik.model;

import android.content.Context;

import com.daltavia.utils.AESUtil;
import com.google.gson.Gson;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;

/**
 * 当前登录的会员, 以 JSON 存在偏好设置 "current_member" 里
 */
public class CurrentMember {
    public String id;
    public String nickname;
    public int sex;
    public int age;
    public Member.Avatar avatar;
    public String grade;
    public boolean isMatchmaker;
    public int rose_count;
    public String token;

    /**
     * 读出存下的会员; 没有登录过时各字段为空
     */
    public static CurrentMember mine(Context context) {
        String json = PrefUtils.getString(context, "current_member");
        // Stored text of JSON null also makes Gson return null, which the next line turns into an
        // empty member.
        CurrentMember member = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CurrentMember.class);
        return member != null ? member : new CurrentMember();
    }

    /**
     * 用取到的会员资料更新存下的会员; token 等会员资料里没有的字段保持不变
     */
    public static void save(Context context, Member member) {
        CurrentMember mine = mine(context);
        mine.id = member.getId();
        mine.nickname = member.getNickname();
        mine.sex = member.getSex();
        try {
            // Example: " 27 " is trimmed to 27 before parsing. Catching RuntimeException covers
            // both a null age and text that is not a number.
            mine.age = Integer.parseInt(member.getAge().trim());
        } catch (RuntimeException e) {
            // 年龄为空或不是数字时保持原值
        }
        mine.avatar = member.getAvatar();
        PrefUtils.putString(context, "current_member", new Gson().toJson(mine));
    }

    /**
     * 存下这个会员
     */
    public void save(Context context) {
        PrefUtils.putString(context, "current_member", new Gson().toJson(this));
    }

    public boolean isFemale() {
        // Uses Member's coding, where 1 is female and 0 is male.
        return sex == 1;
    }

    /**
     * 声网上的 uid, 由会员 id 解出
     */
    public int getUid() {
        return AESUtil.decryptInt(id, AESUtil.KeyIv.MEMBER);
    }

}
