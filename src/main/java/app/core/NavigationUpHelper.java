/*
 * Static pass-throughs to Activity's up-navigation methods: checking whether going up should
 * rebuild the task, going up to an intent, and getting the parent activity's intent.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

public class NavigationUpHelper {

    public static boolean shouldRecreateTask(Activity activity, Intent targetIntent) {
        return activity.shouldUpRecreateTask(targetIntent);
    }

    public static boolean navigateUpTo(Activity activity, Intent upIntent) {
        return activity.navigateUpTo(upIntent);
    }

    public static Intent getParentActivityIntent(Activity activity) {
        return activity.getParentActivityIntent();
    }
}
