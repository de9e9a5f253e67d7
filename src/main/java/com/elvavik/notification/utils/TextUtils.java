/*
 * Gives emptiness checks for text, where null or length 0 counts as empty, and for ints, where 0
 * counts as unset.
 */
package com.elvavik.notification.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 数值未填 (0) 时为空
     */
    public static boolean isEmpty(int number) {
        // Zero means unset, so a real value of 0 cannot be told apart from an empty one.
        return number == 0;
    }
}
