/*
 * A click listener that holds the ProfessionalActivity it was made for and passes it to that
 * activity's static openMaps on every click.
 */
package app.core;

import android.view.View;

import com.norrorex.medicaldirectory.activities.ProfessionalActivity;

public class OpenMapsClickListener implements View.OnClickListener {
   /**
    * Set once, in the constructor, so every click opens maps for the same activity.
    */
   public final ProfessionalActivity activity;

   public OpenMapsClickListener(ProfessionalActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Every click is forwarded to the activity; the clicked view is ignored.
      ProfessionalActivity.openMaps(this.activity);
   }
}
