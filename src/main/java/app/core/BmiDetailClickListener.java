/*
 * Handles a click on the BMI detail screen. An empty form simply closes the activity; otherwise
 * the activity shows its delete confirmation.
 */
package app.core;

import android.view.View;

import com.seldano.chat.activities.medicalhistory.BMIDetailActivity;

public final class BmiDetailClickListener implements View.OnClickListener {
    public final BMIDetailActivity activity;

    @Override
    public final void onClick(View view) {
        if (BMIDetailActivity.isFormEmpty(this.activity)) {
            this.activity.finish();
        } else {
            BMIDetailActivity.showDeleteConfirmation(this.activity);
        }
    }

    public BmiDetailClickListener(BMIDetailActivity activity) {
        this.activity = activity;
    }
}
