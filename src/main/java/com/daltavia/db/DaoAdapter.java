/*
 * The single shared entry to local storage. DaoAdapter.get returns one instance, which holds the
 * conversation Dao, and insert saves any BaseModel. ConversationDao reads all conversation rows
 * and writes batches inside one runInTx call. After each conversation is written, exactly one row
 * holds its conversation_id.
 */
package com.daltavia.db;

import com.daltavia.model.BaseModel;
import com.daltavia.model.Conversation;

import java.util.List;

/**
 * 本地库的入口: 会话表的 Dao, 以及单条记录的写入; 数据存在 BaseModel 的库里
 */
public class DaoAdapter {
    /**
     * Created eagerly when the class loads; every caller shares it.
     */
    private static final DaoAdapter instance = new DaoAdapter();

    private final ConversationDao conversationDao = new ConversationDao();

    public static DaoAdapter get() {
        return instance;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    /**
     * 写入一条记录, 已有 id 的记录按 id 覆盖; 返回 id
     */
    public long insert(BaseModel entity) {
        return entity.save();
    }

    /**
     * 会话表, 以服务器的会话 id (conversation_id) 为键
     */
    public static class ConversationDao {

        public List<Conversation> queryAll() {
            return BaseModel.find(Conversation.class, null);
        }

        /**
         * 在一个事务里逐条写入, 同一会话 id 的旧行被替换, 列表里靠后的一条为准; 写入后各条记录带上
         * 本地 id (setPrimaryKey)
         */
        public void insertOrReplaceInTx(final List<Conversation> conversations, boolean setPrimaryKey) {
            BaseModel.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Conversation conversation : conversations) {
                        // conversation_id is turned into text with String.valueOf to match the
                        // CONVERSATIONID column in the where clause.
                        String key = String.valueOf(conversation.conversation_id);
                        // A record without a local id removes every row for its conversation id. A
                        // record with an id keeps only its own row. For example, id 5 with
                        // conversation 42 deletes the other rows for 42, then save writes row 5.
                        if (conversation.getId() == null) {
                            BaseModel.deleteAll(Conversation.class, "CONVERSATIONID = ?", key);
                        } else {
                            BaseModel.deleteAll(Conversation.class, "CONVERSATIONID = ? AND ID != ?", key, String.valueOf(conversation.getId()));
                        }
                        conversation.save();
                    }
                }
            });
        }
    }
}
