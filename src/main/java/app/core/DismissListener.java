/*
 * Finishes the given activity however the dialog is dismissed, whether by a button, the back key
 * or a dismiss() call.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

/** Dismissing a blocking dialog closes the screen that showed it. */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
