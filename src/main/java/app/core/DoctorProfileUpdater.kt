/*
 * Fills a doctor profile screen from the activity's professional object when run. It loads the
 * avatar, colours the status badge, sets the name, speciality and overview text, and builds a
 * weekly schedule list. It also wires both chat buttons, hides the loading view, and applies
 * styling and brand-colour tints. Everything is read from activity.professional and looked up by
 * view id at the moment run() executes, so that field must be set before this runnable runs. The
 * schedule step shifts each period by an offset difference, then orders entries by weekday,
 * putting a dash on days with no active schedule.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.seldano.chat.activities.DoctorProfileActivity
import com.seldano.chat.domain.entities.ScheduleProfile
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * A Runnable that does the whole screen fill in one pass; its only state is the activity
 * reference.
 */
internal class DoctorProfileUpdater(
        private val activity: DoctorProfileActivity
) : Runnable {

    override fun run() {
        val professional = activity.professional

        // Skipped when the professional, its avatar, or the avatar text is null or empty, so the
        // photo view keeps what it already shows; Glide crops the loaded image to a circle.
        if ((professional?.avatar?.length ?: 0) > 0) {
            Glide.with(activity)
                    .load(professional?.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .into(activity.findViewById<ImageView>(ViewIds.doctor_photo))
        }

        // Only the exact strings "online" and "offline" pick green or red; any other value,
        // including a null professional, gives gray.
        val statusColor =
                when (professional?.status) {
                    "online" -> ColorIds.seldano_status_doctor_green
                    "offline" -> ColorIds.seldano_status_doctor_red
                    else -> ColorIds.seldano_status_gray
                }
        // The status container's background must be a GradientDrawable; setColor recolours it in
        // place, keeping its shape.
        val statusBackground =
                (activity.findViewById<ConstraintLayout>(ViewIds.activity_doctor_profile_doctor_status)?.background) as GradientDrawable
        statusBackground.setColor(activity.resources.getColor(statusColor))
        activity.findViewById<TextView>(ViewIds.tvName)?.text = professional?.name

        activity
                .findViewById<TextView>(ViewIds.tvSpeciality)
                ?.setText(android.text.Html.fromHtml(
                        professional?.let {
                            // The number is appended only when the professional has one and the
                            // cached "collegiateNumbersVisibility" value parses as true.
                            // parseBoolean gives false for null or any text other than "true"
                            // (case ignored), and a null AppDependencies.instance also hides it.
                            // The text is parsed as HTML, so the &nbsp; keeps label and number
                            // together; a null professional gives an empty string.
                            if (professional.collegiate_number != null &&
                                            AppDependencies.instance.let { settings ->
                                                settings != null &&
                                                        java.lang.Boolean.parseBoolean(
                                                                ChatCache.get(
                                                                        settings.context,
                                                                        "collegiateNumbersVisibility"
                                                                )
                                                        )
                                            }
                            ) {
                                // With title "Cardiology" and number "123" this yields "Cardiology
                                // (<label>&nbsp;123)".
                                it.title_html +
                                        " (" +
                                        activity.getString(StringIds.seldano_collegiate_number) +
                                        "&nbsp;" +
                                        professional.collegiate_number +
                                        ")"
                            } else it.title_html
                        }
                        ?: "", android.text.Html.FROM_HTML_MODE_LEGACY))
        // A null professional sets the text to null, clearing the view.
        activity.findViewById<TextView>(ViewIds.tvCurriculum)?.text = professional?.overview
        val rvSchedule = activity.findViewById<RecyclerView>(ViewIds.rvSchedule)

        // Nothing in this block runs when the layout has no rvSchedule view; the list is vertical
        // and not reversed.
        rvSchedule?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                    ScheduleAdapter().apply {
                        // A null professional yields an empty list, so the schedule shows no rows
                        // at all rather than dashed days.
                        profiles =
                                professional?.let {
                                    // Local offset minus the professional's offset, added to every
                                    // period value below. With a local 7200 and professional 3600,
                                    // each value is shifted by 3600. For the "Europe/Madrid"
                                    // timezone the shift is forced to 0 whatever the offsets say.
                                    var offsetSeconds =
                                            Coroutines.localTimezoneOffset() - it.timezone_offset
                                    if (professional.timezone == "Europe/Madrid") offsetSeconds = 0
                                    // Keeps only schedules with active == 1 and drops any whose
                                    // day getDayLabel maps to null. Two periods appear as "a - b |
                                    // c - d" only when end_first_period < start_second_period. For
                                    // example, a first period ending at 50400 and a second
                                    // starting at 57600 both show; otherwise only the first period
                                    // is shown.
                                    val parsedResponse =
                                            professional.schedules
                                                    .filter { it.active == 1 }
                                                    .mapNotNull { schedule ->
                                                        Coroutines.getDayLabel(activity, schedule.day)?.let { dayLabel ->
                                                            ScheduleProfile(
                                                                    dayLabel.capitalize(),
                                                                    if (schedule.end_first_period < schedule.start_second_period)
                                                                            (Coroutines.formatTime(
                                                                                    schedule.start_first_period + offsetSeconds
                                                                            ) + " - ")
                                                                                    .plus(
                                                                                            Coroutines.formatTime(
                                                                                                    schedule.end_first_period + offsetSeconds
                                                                                            )
                                                                                    )
                                                                                    .plus(" | ")
                                                                                    .plus(
                                                                                            Coroutines.formatTime(
                                                                                                    schedule.start_second_period + offsetSeconds
                                                                                            )
                                                                                    )
                                                                                    .plus(" - ")
                                                                                    .plus(
                                                                                            Coroutines.formatTime(
                                                                                                    schedule.end_second_period + offsetSeconds
                                                                                            )
                                                                                    )
                                                                    else
                                                                            Coroutines.formatTime(
                                                                                            schedule.start_first_period + offsetSeconds
                                                                                    )
                                                                                    .plus(" - ")
                                                                                    .plus(
                                                                                            Coroutines.formatTime(
                                                                                                    schedule.end_first_period + offsetSeconds
                                                                                            )
                                                                                    )
                                                            )
                                                        }
                                                    }
                                    // Holds exactly one entry per day in customOrderedDays, in
                                    // that list's order.
                                    val response = mutableListOf<ScheduleProfile>()
                                    val customOrderedDays = mutableListOf<String>()
                                    // weekdays has eight entries: index 0 is empty and 1 to 7 run
                                    // Sunday to Saturday in the locale from the seldano_locale
                                    // string. Two removals leave Monday to Saturday, and the label
                                    // getWeekdayLabel returns for 1 is appended last if it is not
                                    // null.
                                    DateFormatSymbols(
                                            Locale(activity.getString(StringIds.seldano_locale))
                                    )
                                            .weekdays
                                            .forEach { customOrderedDays.add(it) }
                                    customOrderedDays.removeAt(0) //get rid of the empty string
                                    customOrderedDays.removeAt(0) //get rid of the sunday
                                    Coroutines.getWeekdayLabel(
                                            1, Locale(activity.getString(StringIds.seldano_locale))
                                    )
                                            ?.let { customOrderedDays.add(it) } //add it at the end

                                    // Days are matched by localized name, ignoring case, so
                                    // getDayLabel and the seldano_locale locale must produce the
                                    // same names or every day shows "-". With two active schedules
                                    // on one day only the first found is shown, and labels not in
                                    // the ordered list are dropped.
                                    customOrderedDays.forEach {
                                        val parsedResponseItem =
                                                parsedResponse.find { di ->
                                                    di.day.equals(it, ignoreCase = true)
                                                }
                                        if (parsedResponseItem == null)
                                                response.add(ScheduleProfile(it.capitalize(), "-"))
                                        else
                                                response.add(parsedResponseItem)
                                    }

                                    // Returns from the let lambda, not from run(), so the code
                                    // after the adapter setup still runs.
                                    return@let response
                                }
                                        ?: listOf()
                    }
        }
        // Both chat buttons end in the same finishAndOpenChat call on this activity.
        activity.findViewById<Button>(ViewIds.btOpenChatTop).setOnClickListener {
            DoctorProfileActivity.finishAndOpenChat(activity)
        }
        activity.findViewById<Button>(ViewIds.btOpenChatBottom).setOnClickListener {
            DoctorProfileActivity.finishAndOpenChat(activity)
        }
        // The loading overlay is hidden only after the content above is filled, though it is still
        // tinted further down.
        activity
                .findViewById<FrameLayout>(ViewIds.profile_activity_loading_view)
                .visibility = View.GONE
        // Styles
        Coroutines.styleTitle(activity.findViewById(ViewIds.tvScheduleTitle))
        // Styling runs after the content is set, so it applies to the views as filled.
        Coroutines.styleTitle(activity.findViewById(ViewIds.tvCvTitle))
        Coroutines.styleButton(activity.findViewById(ViewIds.btOpenChatTop))
        Coroutines.styleLabel(activity.findViewById(ViewIds.tvSpeciality))
        Coroutines.styleButton(activity.findViewById(ViewIds.btOpenChatBottom))
        Coroutines.styleWindow(activity.window)

        // Custom brand color
        val brandColor =
                (AppDependencies.instance?.brandColor ?: activity.resources.getColor(ColorIds.seldano_base_color))
        activity.findViewById<Button>(ViewIds.btOpenChatTop).backgroundTintList =
                ColorStateList.valueOf(brandColor)
        activity.findViewById<Button>(ViewIds.btOpenChatBottom).backgroundTintList =
                ColorStateList.valueOf(brandColor)
        // The loading view and separator get the brand colour passed through withAlpha, with 25
        // and 51 respectively; the buttons and title icons use it unchanged.
        activity.findViewById<FrameLayout>(ViewIds.profile_activity_loading_view)
                .backgroundTintList =
                ColorStateList.valueOf(Coroutines.withAlpha(brandColor, 25))
        activity.findViewById<ConstraintLayout>(ViewIds.clSeparator).backgroundTintList =
                ColorStateList.valueOf(Coroutines.withAlpha(brandColor, 51))
        activity.findViewById<TextView>(ViewIds.tvScheduleTitle).compoundDrawableTintList =
                ColorStateList.valueOf(brandColor)
        activity.findViewById<TextView>(ViewIds.tvCvTitle).compoundDrawableTintList =
                ColorStateList.valueOf(brandColor)
    }
}
