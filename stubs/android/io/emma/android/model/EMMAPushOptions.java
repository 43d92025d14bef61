// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import android.app.Activity;

/** How EMMA pushes are shown: the activity a tap opens and the notification's small icon. */
public class EMMAPushOptions {

    private final Class<? extends Activity> pushActivity;
    private final int notificationIcon;

    public EMMAPushOptions(Class<? extends Activity> pushActivity, int notificationIcon) {
        this.pushActivity = pushActivity;
        this.notificationIcon = notificationIcon;
    }

    public Class<? extends Activity> getPushActivity() {
        return pushActivity;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }
}
