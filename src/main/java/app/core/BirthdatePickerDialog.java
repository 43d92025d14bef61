/*
 * Shows a date picker seeded from the calendar field, optionally capped at a latest date, and
 * writes the picked date back into that same calendar before passing it to the listener, so
 * calendar and listener must be set before the dialog is created.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class BirthdatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public Calendar calendar;
    public DateSetListener listener;
    public Boolean restrictToAdults = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        if (restrictToAdults) {
            Calendar calendar = Calendar.getInstance();
            // The cap is today minus 16 years; this local calendar shadows the field, which stays
            // unchanged.
            calendar.add(Calendar.YEAR, -16);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        listener.onDateSelected(calendar);
    }
}
