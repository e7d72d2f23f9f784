/*
 * Holds, as a constant, the app's custom permission name for JPush messages.
 */
package com.allavik.mysekiss;

public final class Permissions {
    /**
     * PermissionFlag for JPUSH
     */
    public static final class JpushPermission {
        public static final String JPUSH_MESSAGE = "com.allavik.mysekiss.permission.JPUSH_MESSAGE";
    }
}
