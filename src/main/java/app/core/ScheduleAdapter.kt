/*
 * Shows a list of ScheduleProfile rows, each with a day and a time, in a RecyclerView. profiles
 * and timeZone are read only at bind time, so a caller that replaces them has to notify the
 * adapter before any row changes. Binding compares each row's day with today's weekday name and
 * highlights a match in the base colour and bold type. Other rows get back the colours their view
 * holder saved at inflation. A separator is shown below every row except the last.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldano.chat.domain.entities.ScheduleProfile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {
    var profiles: List<ScheduleProfile> = emptyList()
    var timeZone: String = ""

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val model = profiles[position]
        val utc = timeZone
        val isLast = profiles.lastIndex == position
        with(holder.itemView) {
            findViewById<TextView>(ViewIds.tvDay).text = model.day
            findViewById<TextView>(ViewIds.tvTime).text = model.time
            // Weekday names come out in the language of this string resource, so model.day must
            // use the same language and spelling to match; case is ignored.
            val locale = Locale(context.getString(StringIds.seldano_locale))
            var dayWeek: String? = null
            try {
                val calendar = Calendar.getInstance().apply {
                    timeZone = TimeZone.getTimeZone(utc)
                }
                // The formatter keeps its own default time zone, so the weekday comes from the
                // device clock; a formatting failure leaves dayWeek null, which matches no
                // non-null day.
                val sdf = SimpleDateFormat("EEEE", locale)
                dayWeek = sdf.format(calendar.time.time)
            } catch (ex: Exception) {
                ex.localizedMessage
            }

            // Highlight the row for the current weekday on the device, as the times are shown
            if (dayWeek.equals(model.day, ignoreCase = true)) {
                // Uses the app-wide base colour when AppDependencies provides one, else the
                // bundled colour resource.
                val base = AppDependencies.instance?.baseColor ?: ContextCompat.getColor(context, ColorIds.seldano_base_color)
                findViewById<TextView>(ViewIds.tvDay).setTextColor(base)
                findViewById<TextView>(ViewIds.tvDay).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(ViewIds.tvTime).setTextColor(base)
                findViewById<TextView>(ViewIds.tvTime).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(ViewIds.tvDay).applyBold()
                findViewById<TextView>(ViewIds.tvTime).applyBold()
            } else {
                // A reused row gets back the layout's colours and regular type.
                findViewById<TextView>(ViewIds.tvDay).setTextColor(holder.dayColors)
                findViewById<TextView>(ViewIds.tvDay).typeface = Typeface.DEFAULT
                findViewById<TextView>(ViewIds.tvTime).setTextColor(holder.timeColors)
                findViewById<TextView>(ViewIds.tvTime).typeface = Typeface.DEFAULT
            }
            // With 3 rows lastIndex is 2, so only position 2 hides its separator; both branches
            // set visibility because holders are reused.
            if (isLast) {
                findViewById<ConstraintLayout>(ViewIds.itemSeparator).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(ViewIds.itemSeparator).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        return ScheduleViewHolder(LayoutInflater.from(parent.context).inflate(
            LayoutIds.seldano_item_schedule, parent, false))
    }

    class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** The layout's text colours, which a row that is not today's shows. */
        val dayColors: ColorStateList = view.findViewById<TextView>(ViewIds.tvDay).textColors
        val timeColors: ColorStateList = view.findViewById<TextView>(ViewIds.tvTime).textColors
    }
}
