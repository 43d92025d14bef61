/*
 * Supplies one header cell per weekday for a calendar grid. The cells start at the calendar's
 * first day of the week and wrap around. Day numbers use Calendar's DAY_OF_WEEK numbering, which
 * starts at 1, so position plus firstDayOfWeek past daysInWeek wraps by subtracting daysInWeek.
 * For example, with firstDayOfWeek 2 (Monday), position 6 gives 8, which becomes 1 (Sunday).
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class WeekdayAdapter extends BaseAdapter 
{
    /**
     * Narrow weekday names (Calendar.NARROW_FORMAT) on API 26 and later, short names otherwise.
     */
    public static final int DAY_NAME_STYLE = (Build.VERSION.SDK_INT >= 26 ? 4 : 1);
    public final Calendar calendar = CalendarUtils.getCalendar();
    /**
     * 7 is Calendar.DAY_OF_WEEK, so this is the largest day number, which sets how many cells
     * there are.
     */
    public final int daysInWeek = calendar.getMaximum(7);
    public final int firstDayOfWeek = calendar.getFirstDayOfWeek();
    
    public WeekdayAdapter() {
    }
    
    public int getCount() {
        return daysInWeek;
    }
    
    public Object getItem(int position) {
        Integer dayOfWeek = null;
        // Positions outside the week return null instead of a day number.
        if (position < daysInWeek) {
            dayOfWeek = position + firstDayOfWeek;
            if (dayOfWeek > daysInWeek) {
                dayOfWeek -= daysInWeek;
            }
        }
        return dayOfWeek;
    }
    
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @SuppressLint({"WrongConstant"})
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Reuses convertView when given. It is cast to TextView, so recycled views must come from
        // this adapter's layout.
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int dayOfWeek = position + firstDayOfWeek;
        // The shared calendar is changed on every call, so it only holds the day for the cell
        // being built.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek > daysInWeek ? dayOfWeek - daysInWeek : dayOfWeek);
        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(calendar.getDisplayName(7, DAY_NAME_STYLE, locale));
        // The accessibility label uses the full day name (Calendar.LONG) in the default locale,
        // while the visible text uses the resources' configuration locale.
        textView.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(Calendar.DAY_OF_WEEK, 2, Locale.getDefault())));
        return textView;
    }
}
