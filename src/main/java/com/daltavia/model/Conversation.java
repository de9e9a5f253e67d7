package com.daltavia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.utils.AppBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Conversation model; conversation_id is mapped from the JSON field "id".
 */
public class Conversation extends BaseModel {
    @SerializedName("id")
    public int conversation_id;
    public boolean open;
    public long gift_price;
    public boolean free;
    public boolean private_chat;
    public boolean see_info;//是否拥有看他资料的权限
    public boolean show_blind_date_request;
    @SerializedName("from_video_room")
    public boolean fromVideoRoom;//是否来自视频房
    public Member member;
    public int unread_count;
    public boolean unread;
    public boolean target_unread;
    public boolean asking;
    public int msg_count;
    public Member male_member;
    public Member female_member;
    public int star;
    public Date updated_at;
    public Date read_last_at;
    public String source;//匹配来源
    public String male_status;
    public String female_status;
    public HashMap<String, String> custom_msg;


    public String time() {
        return CommonUtils.formatTime(updated_at);
    }

    public boolean isDuiduiBump() {
        return (source != null) && source.equals("from_duiduibump");
    }

    /**
     * Picks the status field matching the current user's sex: female users get female_status,
     * others male_status.
     */
    public String status(Context context) {
        CurrentMember mine = CurrentMember.mine(context);
        return mine.isFemale() ? female_status : male_status;
    }

    /**
     * Returns the other party: if member is the male member, the female one, else the male one;
     * member and male_member must be non-null.
     */
    public Member currentMember() {
        return member.member_id.equals(male_member.member_id) ? female_member : male_member;
    }
    /**
     * Reads the first UNREAD status row for this conversation; 0 when no row exists.
     */
    public int unreadMsgCount() {
        List<ConversationStatus> statuses = ConversationStatus.find(ConversationStatus.class,
                "CONVERSATIONID = ? AND STATUS =  ?", conversation_id + "", ConversationStatus.Status.UNREAD.value + "");
        return statuses.size() > 0 ? statuses.get(0).unreadCount : 0;
    }
    //返回所有类型为未读的数量
    public static int allUnreadMsgCount(Context context) {
        int unreadCount = 0;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            String db = MiscUtils.getMetaValue(context, "DATABASE");
            File file = context.getDatabasePath(db);
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            String sql = "Select Sum(UNREAD_COUNT) as s from CONVERSATION_STATUS";
            cursor = database.rawQuery(sql, null);
            // An empty table still yields one row whose sum is null, which getInt reads as 0.
            if (cursor.moveToFirst()) {
               unreadCount = cursor.getInt(cursor.getColumnIndex("s"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unreadCount;
    }

    /**
     * Marks only the first status row for this conversation as read, zeroes its count, saves it
     * and posts it on the bus; nothing happens when no row exists.
     */
    public void setRead() {
        List<ConversationStatus> lists = ConversationStatus.find(ConversationStatus.class,
                "CONVERSATIONID = ? ", conversation_id + "");
        if (lists.size() > 0) {
            ConversationStatus status = lists.get(0);
            status.status = ConversationStatus.Status.READ.value;
            status.unreadCount = 0;
            status.save();
            AppBus.getInstance().post(status);
        }
    }

    /**
     * Counts unread conversation rows, not unread messages.
     */
    public static int unreadCount() {
        return ConversationStatus
                .find(ConversationStatus.class, "STATUS =  ?",
                        ConversationStatus.Status.UNREAD.value + "")
                .size();
    }

    public boolean isCurrConversationMatchmaker(Context context) {
        return !TextUtils.isEmpty(source) && "from_matchmaker".equals(source) && CurrentMember.mine(context).isMatchmaker;
    }

    public enum Action {
        JOIN(1), BLACK(0), USE_ROSE(2), DELETE(3);
        private final int id;

        private Action(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    /**
     * Returns null, not an empty list, when custom_msg is null or empty; key order follows the
     * HashMap.
     */
    public List<String> getCustomMsgKeys() {
        List<String> keyList = null;
        if (custom_msg != null && custom_msg.size() != 0) {
            Iterator<String> iterator = custom_msg.keySet().iterator();
            keyList = new ArrayList<>();
            while (iterator.hasNext()) {
                keyList.add(iterator.next());
            }
        }
        return keyList;
    }
}
