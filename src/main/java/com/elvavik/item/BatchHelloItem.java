/*
 * Holds the avatar ImageView, looked up once in the constructor so the cell view need not be
 * searched again.
 */
package com.elvavik.item;

import android.view.View;
import android.widget.ImageView;

import com.elvavik.R;

/**
 * 一键打招呼框里一格的头像
 */
public class BatchHelloItem {
    public ImageView mAvatar;

    public BatchHelloItem(View view) {
        mAvatar = (ImageView) view.findViewById(R.id.mi_batch_hello_avatar);
    }
}
