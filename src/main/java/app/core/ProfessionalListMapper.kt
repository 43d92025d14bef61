/*
 * Turns a sectioned list of professionals into view entities for display. For each professional it
 * builds a status line, a weekly schedule text, a relative last-seen time, a speciality icon and a
 * status colour. apply first hands the first section's professionals to appDependencies, then maps
 * every section in input order, keeping null sections as null entries so that positions match the
 * input. All text comes from string resources read through the context in params. Time-zone
 * arithmetic uses the professional's timezone id together with Coroutines helpers, and nothing is
 * kept between calls apart from the two constructor arguments.
 */
package app.core

import com.seldano.chat.domain.entities.Schedule
import com.seldano.chat.viewentities.ProfessionalDisplayInfoViewEntity
import com.seldano.chat.viewentities.ProfessionalViewEntity
import io.reactivex.functions.Function
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.ocpsoft.prettytime.PrettyTime

/**
 * Implements RxJava's Function, so an instance can be passed to an operator such as map.
 * appDependencies is used only to save the professional list, and params only to supply the
 * context for resources.
 */
class ProfessionalListMapper(
    private val appDependencies: AppDependencies,
    private val params: GetProfessionalsUseCase.ProfessionalsParams
) : Function<ProfessionalListInfo2, List<ProfessionalDisplayInfoViewEntity?>> {


    /**
     * Returns one entry per input section, in the same order. The result is empty only when items
     * is null, and each professional inside a non-null section becomes one ProfessionalViewEntity.
     */
    override fun apply(professionalListInfo: ProfessionalListInfo2): List<ProfessionalDisplayInfoViewEntity?> {
        // Saves only the first section's professionals, and only when both the first section and
        // its list are non-null. This runs on every call, before the null check on items below.
        professionalListInfo.items?.firstOrNull()?.professionals?.let { appDependencies.saveProfessionalList(it) }

        // A local copy of the constructor's params, which the nested lambdas read context from.
        val params = params
        // A null items list ends the mapping with an empty list; the save above has already been
        // skipped in that case.
        val items = professionalListInfo.items ?: return emptyList()
        val collectionSizeOrDefault = items.size
        // Sized to the section count, because exactly one entry, possibly null, is added per
        // section.
        val arrayList = ArrayList<ProfessionalDisplayInfoViewEntity?>(collectionSizeOrDefault)
        for (sectionInfo in items) {
            // A null section yields a null entry instead of being dropped. A section whose
            // professionals list is null gets a null list in its view entity, so consumers must
            // handle both cases.
            arrayList.add(sectionInfo?.let { professionalSectionInfo ->
                ProfessionalDisplayInfoViewEntity(
                    professionalSectionInfo.title,
                    professionalSectionInfo.professionals?.let { professionals ->
                        params.context.let { context ->
                            professionals.map { professional ->
                                val offset =
                                    (TimeZone.getTimeZone(professional.timezone)
                                        .getOffset(Calendar.ZONE_OFFSET.toLong()) / 60000) - Coroutines.localOffset()
                                // The offset above is the professional zone's offset in minutes
                                // (getOffset returns milliseconds, hence the division by 60000)
                                // minus Coroutines.localOffset(). It is added in minutes to a
                                // Calendar set to now. For example, a zone offset of 3,600,000 ms
                                // gives 60; if localOffset() returns 0, the Calendar moves forward
                                // 60 minutes.
                                val instance =
                                    Calendar.getInstance().apply { add(Calendar.MINUTE, offset) }
                                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and it seeds
                                // the weekday search further down.
                                val dayOfWeek = instance.get(Calendar.DAY_OF_WEEK)
                                // The branches are checked in order and the first match wins:
                                // holidays, then online status, then role id 4, then the
                                // next-connection lookup. The weekday search leaves this block
                                // early through return@run.
                                val statusText = run {
                                    if (professional.on_holidays == 1) {
                                        context.getString(R.string.seldano_doctor_schedule_not_available)
                                    } else if (professional.status == "online") {
                                        // An online professional shows the disconnection time only
                                        // when that time's date, formatted in the professional's
                                        // zone, equals Coroutines.currentDate for the same zone,
                                        // compared ignoring case. Any other online case gets the
                                        // not-available text.
                                        if (Coroutines.currentDate(professional.timezone)
                                                .equals(
                                                    Coroutines.formatDate(
                                                        professional.next_disconnection_at,
                                                        "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                        TimeZone.getTimeZone(professional.timezone)
                                                    ),
                                                    true
                                                )
                                        ) {
                                            // next_disconnection_at is forced non-null here. The
                                            // resource supplies the format, and the formatted time
                                            // fills its placeholder.
                                            String.format(
                                                context.getString(R.string.seldano_home_schedule_1),
                                                Coroutines.formatTime(
                                                    professional.next_disconnection_at!!,
                                                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                    professional.timezone
                                                )
                                            )
                                        } else {
                                            context.getString(R.string.seldano_doctor_schedule_not_available)
                                        }
                                    } else if (professional.app_role.id == 4) {
                                        // Reached only for professionals who are neither on
                                        // holiday nor online; role id 4 then always gets the
                                        // not-available text.
                                        context.getString(R.string.seldano_doctor_schedule_not_available)
                                    } else {
                                        // For the remaining statuses, today in the professional's
                                        // zone is compared with the date of next_connection_at in
                                        // the same zone.
                                        val currentDay = Coroutines.currentDate(professional.timezone)
                                        // Null when next_connection_at is null. A null value never
                                        // equals any weekday name in the search below, so that
                                        // path ends in the not-available text.
                                        val nextConnectionDay = professional.next_connection_at?.let {
                                            Coroutines.formatDate(
                                                it,
                                                "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                TimeZone.getTimeZone(professional.timezone)
                                            )
                                        }
                                        // A connection due on the same day uses
                                        // seldano_home_schedule_2 with the connection time.
                                        if (currentDay.equals(nextConnectionDay, true)) {
                                            String.format(
                                                context.getString(R.string.seldano_home_schedule_2),
                                                Coroutines.formatTime(
                                                    professional.next_connection_at!!,
                                                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                    professional.timezone
                                                )
                                            )
                                        } else {
                                            // isFirstDay is true only for the first pass, which
                                            // checks the day after the Calendar's weekday. A match
                                            // on that pass uses seldano_home_schedule_3, and any
                                            // later match uses the format with a day name.
                                            var isFirstDay = true
                                            var day = dayOfWeek
                                            // day starts at dayOfWeek (1..7) and the loop stops
                                            // once day reaches 14, so it makes 14 - dayOfWeek
                                            // passes. For example, Tuesday (3) runs day 3..13: 11
                                            // passes checking Wednesday through the following
                                            // week's Saturday.
                                            while ((day in 1..13)) {
                                                // Maps a Calendar day to the index of the next day
                                                // in DateFormatSymbols.weekdays. Day 3 (Tuesday)
                                                // gives 4 (Wednesday), and day 7 (Saturday) wraps to
                                                // 1 (Sunday).
                                                val weekdayIndex = (day % 7) + 1
                                                // Locale.US fixes the names to English whatever the
                                                // device locale is. Index 0 of this array is empty
                                                // and is never read, because weekdayIndex is always
                                                // at least 1.
                                                val weekdays = DateFormatSymbols(Locale.US).weekdays
                                                // A schedule contributes only its active flag: any
                                                // active entry lets the match succeed. The outcome
                                                // therefore depends on whether nextConnectionDay
                                                // names this weekday, not on the schedule's own day.
                                                for (schedule in professional.schedules) {
                                                    if (schedule.active == 1 && nextConnectionDay.equals(
                                                            weekdays[weekdayIndex],
                                                            true
                                                        )
                                                    ) {
                                                        if (isFirstDay) {
                                                            // return@run leaves the whole status block at the
                                                            // first match, so later weekdays and schedules are
                                                            // not examined.
                                                            return@run String.format(
                                                                context.getString(R.string.seldano_home_schedule_3),
                                                                Coroutines.formatTime(
                                                                    professional.next_connection_at!!,
                                                                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                                    professional.timezone
                                                                )
                                                            )
                                                        } else {
                                                            // The day name uses the locale given by the
                                                            // seldano_locale string resource, not the US
                                                            // names used for matching.
                                                            return@run String.format(
                                                                context.getString(R.string.seldano_home_schedule_4),
                                                                Coroutines.dayName(
                                                                    weekdayIndex,
                                                                    Locale(context.getString(R.string.seldano_locale))
                                                                ),
                                                                Coroutines.formatTime(
                                                                    professional.next_connection_at!!,
                                                                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                                                                    professional.timezone
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                                // Moves to the next day. From here on, any match
                                                // uses seldano_home_schedule_4 with a day name
                                                // formatted in the seldano_locale locale.
                                                day++
                                                isFirstDay = false
                                            }
                                            // Reached when no pass matched, including when there
                                            // are no active schedules or nextConnectionDay is
                                            // null.
                                            context.getString(R.string.seldano_doctor_schedule_not_available)
                                        }
                                    }
                                }
                                // PrettyTime turns the last connection into relative-time text. An
                                // empty string is used when Coroutines.lastConnection returns
                                // null.
                                val lastSeen =
                                    Coroutines.lastConnection(professional)?.let { date ->
                                        val prettyTime = PrettyTime()
                                        // A new PrettyTime is built for each professional that has
                                        // a last connection.
                                        prettyTime.format(date)
                                    } ?: ""
                                // A missing speciality counts as id 0, which falls to the else
                                // branch below.
                                val id = professional.speciality?.id ?: 0
                                // Several ids share an icon (3, 18 and 66; 8, 13 and 61; 12 and
                                // 67; 20 and 68). Any id not listed, including 0, gets the same
                                // icon as 16 and 24.
                                val specialityPicture = when (id) {
                                    3 -> R.drawable.seldano_psicologo_icon
                                    8 -> R.drawable.seldano_att_cliente_icon
                                    12 -> R.drawable.seldano_ep_icon
                                    13 -> R.drawable.seldano_att_cliente_icon
                                    14 -> R.drawable.seldano_pedir_cita_icon
                                    16 -> R.drawable.seldano_medico_icon
                                    17 -> R.drawable.seldano_envio_med_icon
                                    18 -> R.drawable.seldano_psicologo_icon
                                    20 -> R.drawable.seldano_nutricion_icon
                                    21 -> R.drawable.seldano_fertility_consultant_icon
                                    22 -> R.drawable.seldano_nursing_icon
                                    24 -> R.drawable.seldano_medico_icon
                                    61 -> R.drawable.seldano_att_cliente_icon
                                    62 -> R.drawable.seldano_veterinary_icon
                                    66 -> R.drawable.seldano_psicologo_icon
                                    67 -> R.drawable.seldano_ep_icon
                                    68 -> R.drawable.seldano_nutricion_icon
                                    else -> R.drawable.seldano_medico_icon
                                }
                                // Matches exact, case-sensitive status strings: only "online" and
                                // "offline" get green and red, and any other value gets gray.
                                val onlineStatusTextColor = when (professional.status) {
                                    "online" -> context.resources.getColor(R.color.seldano_status_doctor_green)
                                    "offline" -> context.resources.getColor(R.color.seldano_status_doctor_red)
                                    else -> context.resources.getColor(R.color.seldano_status_gray)
                                }
                                Coroutines.localOffset()
                                // The arguments are positional, so their order must match
                                // ProfessionalViewEntity's constructor. Pending messages fall back
                                // to 0 when the room or its count is null, and is_accessible
                                // becomes true only for the value 1.
                                ProfessionalViewEntity(
                                    professional.id.toString(),
                                    professional.hash,
                                    professional.name,
                                    professional.title_html,
                                    professional.avatar,
                                    professional.room?.pending_messages?.toInt() ?: 0,
                                    statusText,
                                    professional.overview,
                                    if (professional.schedules.isEmpty() || professional.on_holidays == 1) {
                                        // An empty schedule list, or a professional on holiday,
                                        // replaces the whole schedule text with the not-available
                                        // string.
                                        context.getString(R.string.seldano_doctor_schedule_not_available)
                                    } else {
                                        // The negated current offset of the zone in minutes, taken
                                        // at the present instant, plus Coroutines.localOffset();
                                        // it is added to every period minute count below. For
                                        // example, a zone now at +60 with localOffset() returning
                                        // 120 gives +60, so a boundary of 540 is formatted as 600.
                                        val scheduleOffset =
                                            (-(TimeZone.getTimeZone(professional.timezone)
                                                .getOffset(Calendar.getInstance().timeInMillis) / 60000)) + Coroutines.localOffset()
                                        // Grouping is tried only with exactly five active entries
                                        // and a first raw entry whose day is the literal "monday".
                                        // The comparison below still indexes the raw list from 0
                                        // to 4, inactive entries included.
                                        if (professional.schedules.filter { it.active == 1 }.size == 5 && professional.schedules[0].day == "monday") {
                                            // Weekdays sharing the same periods are shown as a single line
                                            var scheduleItem: Schedule? = null
                                            var index = 1
                                            // Compares each of entries 1..4 with its predecessor
                                            // and stops at the first mismatch. scheduleItem is set
                                            // only when all four comparisons pass.
                                            while (index < 5) {
                                                // Besides equal start and end values for both
                                                // periods, this also requires the two entries' day
                                                // numbers to differ.
                                                val sameSchedule =
                                                    Coroutines.dayNumber(professional.schedules[index].day) != Coroutines.dayNumber(
                                                        professional.schedules[index - 1].day
                                                    ) && professional.schedules[index].start_first_period == professional.schedules[index - 1].start_first_period && professional.schedules[index].end_first_period == professional.schedules[index - 1].end_first_period && professional.schedules[index].start_second_period == professional.schedules[index - 1].start_second_period && professional.schedules[index].end_second_period == professional.schedules[index - 1].end_second_period
                                                if (!sameSchedule) {
                                                    break
                                                }
                                                if (index == 4) {
                                                    // The fifth entry supplies both the day name and the
                                                    // periods for the single grouped line.
                                                    scheduleItem = professional.schedules[index]
                                                }
                                                index++
                                            }
                                            // Null when grouping failed, or when localizedDay
                                            // returns null for that entry's day.
                                            val groupedDay = scheduleItem?.let { context.localizedDay(it.day) }
                                            // Either case falls back to one line per active day,
                                            // built by the same fold as the non-grouped branch
                                            // below.
                                            if (scheduleItem == null || groupedDay == null) {
                                                // Builds newline-separated lines in list order.
                                                // Inactive entries, and days whose localized name is
                                                // null, leave the accumulator unchanged. For
                                                // example, active monday, inactive tuesday and
                                                // active wednesday give two lines.
                                                professional.schedules.fold("") { acc, schedule ->
                                                    if (schedule.active != 1) {
                                                        acc
                                                    } else {
                                                        context.localizedDay(schedule.day)
                                                            ?.let { localizedDay ->
                                                                val upperCase =
                                                                    localizedDay.substring(0, 1).uppercase(Locale.getDefault())
                                                                // Only the first character is upper-cased, using the
                                                                // default locale; the rest of the name is kept as
                                                                // returned.
                                                                val capitalizeDay =
                                                                    "$upperCase${localizedDay.substring(1)}"
                                                                // A newline is added only between lines, never
                                                                // before the first. When the first period ends
                                                                // strictly before the second starts,
                                                                // seldano_doctor_schedule_2 shows both gap bounds as
                                                                // well. Otherwise seldano_doctor_schedule_1 shows
                                                                // only firstPeriod and secondPeriod.
                                                                val prefix =
                                                                    acc + if (acc.isEmpty()) "" else "\n"
                                                                (if (schedule.end_first_period < schedule.start_second_period) {
                                                                    "$prefix${
                                                                        String.format(
                                                                            context.getString(R.string.seldano_doctor_schedule_2),
                                                                            capitalizeDay,
                                                                            schedule.firstPeriod(
                                                                                scheduleOffset
                                                                            ),
                                                                            Coroutines.formatMinutes(
                                                                                schedule.end_first_period + scheduleOffset
                                                                            ),
                                                                            Coroutines.formatMinutes(
                                                                                schedule.start_second_period + scheduleOffset
                                                                            ),
                                                                            schedule.secondPeriod(
                                                                                scheduleOffset
                                                                            )
                                                                        )
                                                                    }"
                                                                } else {
                                                                    "$prefix${
                                                                        String.format(
                                                                            context.getString(R.string.seldano_doctor_schedule_1),
                                                                            capitalizeDay,
                                                                            schedule.firstPeriod(
                                                                                scheduleOffset
                                                                            ),
                                                                            schedule.secondPeriod(
                                                                                scheduleOffset
                                                                            )
                                                                        )
                                                                    }"
                                                                })
                                                            } ?: acc
                                                    }
                                                }
                                            } else {
                                                // The grouped day name is capitalized the same way
                                                // as the per-day lines.
                                                val string =
                                                    "${groupedDay.substring(0, 1).uppercase(Locale.getDefault())}${groupedDay.substring(1)}"
                                                // Uses the same split as the per-day lines. A gap
                                                // between the periods selects
                                                // seldano_doctor_schedule_4 with the gap bounds;
                                                // otherwise seldano_doctor_schedule_3 shows only
                                                // firstPeriod and secondPeriod.
                                                if (scheduleItem.end_first_period < scheduleItem.start_second_period) {
                                                    String.format(
                                                        context.getString(R.string.seldano_doctor_schedule_4),
                                                        string,
                                                        scheduleItem.firstPeriod(scheduleOffset),
                                                        Coroutines.formatMinutes(
                                                            scheduleItem.end_first_period + scheduleOffset
                                                        ),
                                                        Coroutines.formatMinutes(
                                                            scheduleItem.start_second_period + scheduleOffset
                                                        ),
                                                        scheduleItem.secondPeriod(scheduleOffset)
                                                    )
                                                } else {
                                                    String.format(
                                                        context.getString(R.string.seldano_doctor_schedule_3),
                                                        string,
                                                        scheduleItem.firstPeriod(scheduleOffset),
                                                        scheduleItem.secondPeriod(scheduleOffset)
                                                    )
                                                }
                                            }
                                        } else {
                                            // Used whenever grouping is not attempted. This fold
                                            // is identical to the fallback above, so a change to
                                            // the line format has to be made in both places.
                                            professional.schedules.fold("") { acc, schedule ->
                                                if (schedule.active != 1) {
                                                    acc
                                                } else {
                                                    // A null localized name drops that day from the text
                                                    // entirely.
                                                    context.localizedDay(schedule.day)
                                                        ?.let { localizedDay ->
                                                            val upperCase =
                                                                localizedDay.substring(0, 1).uppercase(Locale.getDefault())
                                                            val capitalizeDay =
                                                                "$upperCase${localizedDay.substring(1)}"
                                                            val prefix =
                                                                acc + if (acc.isEmpty()) "" else "\n"
                                                            (if (schedule.end_first_period < schedule.start_second_period) {
                                                                "$prefix${
                                                                    String.format(
                                                                        context.getString(R.string.seldano_doctor_schedule_2),
                                                                        capitalizeDay,
                                                                        schedule.firstPeriod(
                                                                            scheduleOffset
                                                                        ),
                                                                        Coroutines.formatMinutes(
                                                                            schedule.end_first_period + scheduleOffset
                                                                        ),
                                                                        Coroutines.formatMinutes(
                                                                            schedule.start_second_period + scheduleOffset
                                                                        ),
                                                                        schedule.secondPeriod(
                                                                            scheduleOffset
                                                                        )
                                                                    )
                                                                }"
                                                            } else {
                                                                "$prefix${
                                                                    String.format(
                                                                        context.getString(R.string.seldano_doctor_schedule_1),
                                                                        capitalizeDay,
                                                                        schedule.firstPeriod(
                                                                            scheduleOffset
                                                                        ),
                                                                        schedule.secondPeriod(
                                                                            scheduleOffset
                                                                        )
                                                                    )
                                                                }"
                                                            })
                                                        } ?: acc
                                                }
                                            }
                                        }
                                    },
                                    lastSeen,
                                    professional.is_accessible == 1,
                                    professional.speciality?.name ?: "",
                                    professional.speciality?.id ?: 0,
                                    onlineStatusTextColor,
                                    specialityPicture
                                )
                            }
                        }
                    }
                )
            })
        }
        // Holds exactly one entry per input section, in input order, with null entries for null
        // sections.
        return arrayList
    }
}
