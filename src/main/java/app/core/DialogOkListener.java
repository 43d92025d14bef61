/*
 * A click handler that dismisses the dialog and then finishes the given DoctorProfileActivity, so
 * pressing the button also closes that screen, whichever button it was.
 */
package app.core;

import android.content.DialogInterface;

import com.seldano.chat.activities.DoctorProfileActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final DoctorProfileActivity activity;
    public final String message;

    public DialogOkListener(DoctorProfileActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String.valueOf(message);
        activity.finish();

    }
}
