package com.elvavik.model;

/**
 * 提问消息 (QA) 的一个备选答案: 按钮上显示 name, 选中后以 notes 回答
 */
public class MsgDetailsAnswers {
    private String id;
    private String name;
    /**
     * Once an answer is chosen, notes is the text sent as the reply, not name.
     */
    private String notes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }
}
