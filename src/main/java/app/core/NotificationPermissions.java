/*
 * Lists the runtime permission an app needs to post notifications.
 */
package app.core;

public final class NotificationPermissions {

    public static final String[] PERMISSIONS = {"android.permission.POST_NOTIFICATIONS"};
}
