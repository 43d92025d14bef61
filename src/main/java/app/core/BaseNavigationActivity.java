/*
 * Base activity for navigation screens. It keeps its window out of screenshots, runs a readiness
 * step on each resume unless it is finishing, and offers static helpers that open the search,
 * detail, location and category screens with a slide-in-from-right animation. Back presses play
 * the reverse slide. The two pickers are started for a result with request codes 5000 and 5001, so
 * the caller's onActivityResult can tell them apart.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.norrorex.medicaldirectory.activities.CategoryPickerActivity;
import com.norrorex.medicaldirectory.activities.LocationPickerActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalSearchActivity;

public class BaseNavigationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // FLAG_SECURE is passed as both value and mask, so the window's content is left out of
        // screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the ready step when finish() was already called, for example from onCreate.
        if (!isFinishing()) {
            dispatchReady();
        }
    }

    /**
     * Empty by default, for subclasses to override.
     */
    public void onReady() {
    }

    public static void startProfessionalSearch(Context context) {
        Intent intent = new Intent(context, ProfessionalSearchActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the screen forward instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so any other Context starts the
        // screen without the custom animation.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(AnimationIds.mediquomd_right_side_in, AnimationIds.mediquomd_hold);
        }
    }

    public static void openProfessional(Context context, long id) {
        Intent intent = new Intent(context, ProfessionalActivity.class);
        // The receiving screen must read the id under this same "professionalId" key.
        intent.putExtra("professionalId", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(AnimationIds.mediquomd_right_side_in, AnimationIds.mediquomd_hold);
        }
    }

    public static void openLocationPicker(Activity activity) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 5000 marks the location picker's result; 5001 below marks the category
        // picker's.
        activity.startActivityForResult(intent, 5000);
        activity.overridePendingTransition(AnimationIds.mediquomd_right_side_in, AnimationIds.mediquomd_hold);
    }

    public static void openCategoryPicker(Activity activity) {
        Intent intent = new Intent(activity, CategoryPickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 5001);
        activity.overridePendingTransition(AnimationIds.mediquomd_right_side_in, AnimationIds.mediquomd_hold);
    }

    @Override
    public void onBackPressed() {
        // Ignoring back presses while finishing keeps the exit transition from running a second
        // time.
        if (isFinishing()) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(AnimationIds.mediquomd_hold, AnimationIds.mediquomd_right_side_out);
    }
}
