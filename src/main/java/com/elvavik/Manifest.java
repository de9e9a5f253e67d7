/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.elvavik;

public final class Manifest {
    public static final class permission {
        /**
         * Permission Declare
         */
        public static final String zsxq="getui.permission.GetuiService.com.tjmilian.zsxq";
    }
}
