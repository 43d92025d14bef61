/*
 * Finishes the activity it was given whatever button was pressed, ignoring which; the dialog is
 * not dismissed here.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

/** The close button of a blocking dialog: closes the screen that showed it. */
public class CloseClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
