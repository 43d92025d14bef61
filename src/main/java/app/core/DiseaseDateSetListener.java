/*
 * Handles a date picked on the disease detail screen. It copies year, month and day into its own
 * Calendar, stores that Calendar on the activity as the diagnosis or the resolution date, and
 * writes the yyyy-MM-dd text into the matching field through the activity's static
 * setDateFieldValue. A resolution pick can also pull the diagnosis back to the same day. A
 * ParseException from a field update is printed and otherwise ignored.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.seldano.chat.activities.medicalhistory.DiseaseDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Writes the picked date into either the diagnosis or the resolution field of the activity.
 */
public final class DiseaseDateSetListener implements DatePickerDialog.OnDateSetListener {
   @Override
   public final void onDateSet(@Nullable DatePicker view, int year, int month, int day) {
      // Only the date fields change; hour, minute and the rest keep the values the Calendar
      // already had.
      this.calendar.set(Calendar.YEAR, year);
      // DatePicker months are 0-based, the same as Calendar.MONTH, so no offset is applied.
      this.calendar.set(Calendar.MONTH, month);
      this.calendar.set(Calendar.DAY_OF_MONTH, day);
      // The shown text uses the yyyy-MM-dd pattern, for example 2021-03-09.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      if (isDiagnosis) {
         // The activity stores this listener's Calendar instance itself, so a later pick through
         // this listener also changes the stored date.
         activity.diagnosisDate = calendar;
         try {
            // the callee does not declare ParseException, but may still throw it
            if (false) {
               throw (ParseException) null;
            }
            DiseaseDetailActivity.setDateFieldValue(activity, true, (EditText) activity._$_findCachedViewById(ViewIds.etDiagnosisDate), sdf.format(calendar.getTime()));
         } catch (ParseException e1) {
            e1.printStackTrace();
         }
      } else {

         // If the stored diagnosis date is after the stored resolution date, the diagnosis is
         // moved to the picked date as well. When resolutionDate is already this Calendar, the
         // comparison sees the new pick.
         if (activity.diagnosisDate != null && activity.resolutionDate != null) {
            if (activity.diagnosisDate.getTimeInMillis() > activity.resolutionDate.getTimeInMillis()) {
               // The diagnosis gets a clone, so it does not share this Calendar and later
               // resolution picks leave it alone. Example: the stored diagnosis is on day 10 and
               // the resolution is picked on day 5 of the same month; the diagnosis becomes day 5
               // and both fields show it.
               activity.diagnosisDate = (Calendar) calendar.clone();
               try {
                  if (false) {
                     throw (ParseException) null;
                  }
                  DiseaseDetailActivity.setDateFieldValue(activity, true, (EditText) activity._$_findCachedViewById(ViewIds.etDiagnosisDate), sdf.format(calendar.getTime()));
               } catch (ParseException e1) {
                  e1.printStackTrace();
               }
            }
         }
         // This is stored after the check, so unless resolutionDate already was this Calendar, the
         // comparison above used the previous resolution.
         activity.resolutionDate = calendar;
         try {
            if (false) {
               throw (ParseException) null;
            }
            DiseaseDetailActivity.setDateFieldValue(activity, false, (EditText) activity._$_findCachedViewById(ViewIds.etResolutionDate), sdf.format(calendar.getTime()));
         } catch (ParseException e1) {
            e1.printStackTrace();
         }
      }
   }

   /**
    * The Calendar passed in is kept, not copied, and it is the object the activity ends up
    * storing.
    */
   public DiseaseDateSetListener(DiseaseDetailActivity activity, Calendar calendar, boolean isDiagnosis) {
      this.activity = activity;
      this.calendar = calendar;
      this.isDiagnosis = isDiagnosis;
   }

   public final DiseaseDetailActivity activity;
   public final Calendar calendar;
   public final boolean isDiagnosis;
}
