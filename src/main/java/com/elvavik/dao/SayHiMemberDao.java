/*
 * Stores the date of the last greeting for each member id in a private SharedPreferences file and
 * compares it with today's date.
 */
package com.elvavik.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavik.notification.utils.DateUtils;

/**
 * 打过招呼的会员: 按会员 id 记下打招呼的日期, 同一天只能向一位会员打一次招呼
 */
public class SayHiMemberDao {
    private SharedPreferences prefs;

    private SayHiMemberDao(Context context) {
        prefs = context.getSharedPreferences("say_hi_members", Context.MODE_PRIVATE);
    }

    public static SayHiMemberDao getDao(Context context) {
        return new SayHiMemberDao(context);
    }

    public void addSayHiMember(String memberId) {
        // commit writes synchronously, and a new greeting overwrites the stored date.
        prefs.edit().putString(memberId, DateUtils.today()).commit();
    }

    /**
     * 今天已向这位会员打过招呼
     */
    public boolean saidHi(String memberId) {
        // A date saved on an earlier day no longer matches, so that member counts as not greeted
        // today.
        return DateUtils.today().equals(prefs.getString(memberId, ""));
    }
}
