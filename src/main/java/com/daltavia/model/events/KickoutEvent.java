/*
 * Keeps chat room ids in a string set in shared preferences: record adds an id, and isMeKickedOut
 * checks whether an id is in the set, so the list outlives the process.
 */
package com.daltavia.model.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavik.utils.PrefUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 被管理员踢出聊天室: 记下聊天室 id, 之后再进这个房间时直接退出
 */
public class KickoutEvent {
    private static final String KEY = "kickout_chat_rooms";

    public static void record(Context context, String chatRoomId) {
        SharedPreferences prefs = context.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE);
        // The set is copied before adding, because the set that getStringSet returns must not be
        // modified.
        Set<String> rooms = new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
        rooms.add(chatRoomId);
        prefs.edit().putStringSet(KEY, rooms).commit();
    }

    public static boolean isMeKickedOut(Context context, String chatRoomId) {
        // A null room id always counts as not kicked out.
        return chatRoomId != null && context.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY, new HashSet<String>()).contains(chatRoomId);
    }
}
