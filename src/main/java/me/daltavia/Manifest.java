/*
 * Keeps permission name strings as constants under Manifest.permission, so code can refer to them
 * by field name instead of repeating the literal text.
 */
package me.daltavia;

public final class Manifest {

    public static final class permission {
        public static final String MESSAGE = "com.tjmilian.zsxq.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.tjmilian.zsxq.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.tjmilian.zsxq.permission.RECEIVE_MSG";
        public static final String zsxq = "getui.permission.GetuiService.com.tjmilian.zsxq";
        public static final String C2D_MESSAGE = "com.tjmilian.zsxq.permission.C2D_MESSAGE";
    }
}
