/*
 * Each method reports one kind of tap: onAnswerClick and onLocationClick hand over the tapped
 * answer or message, while onItemClick carries no data.
 */
package com.elvavik.interfaces;

import com.elvavik.model.MsgDetailChat;
import com.elvavik.model.MsgDetailsAnswers;

/**
 * 私信列表里的点击: 上传 (小秘书的链接), 选一个答案, 点位置地图
 */
public interface CallBackListener {
    void onItemClick();

    void onAnswerClick(MsgDetailsAnswers answer);

    void onLocationClick(MsgDetailChat msg);
}
