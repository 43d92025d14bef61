/*
 * Handles taps on a month grid. A tap inside the displayed month whose day passes the validator is
 * selected, every selection listener is told, and the month and year lists are redrawn.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener {

  public final CalendarSelector calendarSelector;
  public final MaterialCalendarGridView gridView;

  public CalendarItemClickListener(CalendarSelector calendarSelector, MaterialCalendarGridView gridView) {
    this.calendarSelector = calendarSelector;
    this.gridView = gridView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CalendarAdapter adapter = gridView.getAdapter();
    // Only positions inside the displayed month are selectable
    if (position >= adapter.firstPosition() && position <= adapter.lastPosition()) {
      CalendarHost.DayClickListener listener = calendarSelector.listener;
      long day = gridView.getAdapter().getItem(position);
      // The listener is expected to be a DayClickHandler; any other type makes this cast throw
      // ClassCastException.
      CalendarHost.DayClickHandler handler = (CalendarHost.DayClickHandler) listener;
      // A day that fails validation is ignored, so nothing is selected, notified or redrawn.
      if (handler.this$0.constraints.validator.isValid(day)) {
        handler.this$0.selector.select(day);
        // Listeners are called after select, so each one sees the selection that includes the new
        // day.
        for (Iterator iterator = handler.this$0.selectionListeners.iterator(); iterator.hasNext();) {
          SelectionListener selectionListener = (SelectionListener) iterator.next();
          selectionListener.onSelectionChanged(handler.this$0.selector.getSelection());
        }
        handler.this$0.monthsRecycler.getAdapter().notifyDataSetChanged();
        RecyclerView yearRecycler = handler.this$0.yearRecycler;
        // The year list may be absent, so only the month list is sure to be redrawn.
        if (yearRecycler != null) {
          yearRecycler.getAdapter().notifyDataSetChanged();
        }
      }
    }
  }
}
