/*
 * Static helpers grouped into regions; @JvmStatic lets Java call Coroutines.x() directly. Many
 * names are aliases of one body (the dialog, launch, videocall-id and styling families), so
 * editing a body changes every alias. A value saved with saveValue cannot be read with loadJson,
 * or the other way round, because the two layouts use different files. The date helpers create a
 * new SimpleDateFormat on each call, so they do not share formatter state between threads.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allavik.doctorgo.data.Setup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.seldano.chat.domain.entities.Professional
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.extensions.CircularImageTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as launchIn

/**
 * The app's shared helpers, called as statics from Java and Kotlin: the key-value store, dates and
 * times, coroutine scopes, analytics, dialogs, intents and the brand styling of the chat screens.
 *
 * The store keeps plain strings in the "global" preferences file (key = entry), which logout
 * clears as a whole. JSON blobs and the older per-key layout live in one file per key,
 * "doctorgo_<key>", with the entry named like the key; loadFallbackValue reads that layout.
 */
object Coroutines {

    private const val GLOBAL_FILE = "global"
    private const val KEY_FILE_PREFIX = "doctorgo_"

    //region key-value store
    @JvmStatic
    fun saveValue(context: Context, key: String, value: String?) {
        // commit() writes synchronously and blocks the caller until the file is written; a null
        // value removes the key.
        context.getSharedPreferences(GLOBAL_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    @JvmStatic
    fun loadValue(context: Context, key: String): String? =
        context.getSharedPreferences(GLOBAL_FILE, Context.MODE_PRIVATE).getString(key, null)

    @JvmStatic
    fun loadFallbackValue(context: Context, key: String): String? =
        context.getSharedPreferences(KEY_FILE_PREFIX + key, Context.MODE_PRIVATE).getString(key, null)

    @JvmStatic
    fun saveJson(context: Context, key: String, json: String?) {
        context.getSharedPreferences(KEY_FILE_PREFIX + key, Context.MODE_PRIVATE).edit().putString(key, json).commit()
    }

    @JvmStatic
    fun loadJson(context: Context, key: String): String? = loadFallbackValue(context, key)

    /** The setup cached as {"setup": {...}} under "setup", or null. */
    @JvmStatic
    fun loadSetup(context: Context): Setup? {
        val json = loadJson(context, "setup") ?: return null
        return try {
            // Any RuntimeException from parsing or mapping, including malformed JSON, gives null
            // instead of reaching the caller.
            val root = JsonParser.parseString(json)
            // For example, {"setup": {...}} yields the inner object, while an array, an object
            // without the setup key or {"setup": null} all give null.
            val setup = if (root.isJsonObject && root.asJsonObject.has("setup")) root.asJsonObject.get("setup") else null
            if (setup == null || setup.isJsonNull) null else Gson().fromJson(setup, Setup::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    /** The current setup: the loaded one, else the cached one, else an empty one. */
    @JvmStatic
    fun clientConfig(context: Context): Setup = AppConfig.instance?.setup ?: loadSetup(context) ?: Setup()
    //endregion

    //region app and device
    @JvmStatic
    @Suppress("DEPRECATION")
    fun versionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * Gives an empty string when the package declares no versionName.
     */
    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing manager or no active network counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isAppForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        // True only when this app's own process is listed at IMPORTANCE_FOREGROUND; a null process
        // list gives false.
        return manager.runningAppProcesses?.any {
            it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }

    /** The host a deep link is recognised under (DeepLinkHelper.isAppLink compares it with the uri's). */
    @JvmStatic
    fun resolveHost(uri: Uri, context: Context, host: String): String = host

    /**
     * Returns host unchanged, as resolveHost does, whatever the uri and context.
     */
    @JvmStatic
    fun resolveDeepLinkHost(uri: Uri, context: Context, host: String): String = resolveHost(uri, context, host)

    @JvmStatic
    fun dialNumber(context: Context, number: String) {
        // The number goes into the tel: URI as given; ACTION_DIAL fills in the dialer without
        // placing the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An ActivityNotFoundException is not caught here and reaches the caller, unlike in
        // openFile.
        context.startActivity(intent)
    }

    @JvmStatic
    fun dial(context: Context, number: String) = dialNumber(context, number)

    /** Opens the file at url with the app that views it; name titles the chooser. */
    @JvmStatic
    fun openFile(context: Context, url: String?, name: String) {
        // A null or empty url returns without opening anything.
        if (url.isNullOrEmpty()) return
        val chooser = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), name)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // When no app can open the chooser, the error is only logged and the click has no
            // visible effect.
            e.printStackTrace()
        }
    }

    /** A chat message row's file click: opens the file from the row's context. */
    @JvmStatic
    fun handleClick(target: Any?, url: String?, name: String?) {
        // Takes a Context, or the context of a View; any other target, including null, does
        // nothing.
        val context = when (target) {
            is Context -> target
            is View -> target.context
            else -> return
        }
        openFile(context, url, name ?: "")
    }

    /** Records one root-check result: a positive check marks the device and names the check. */
    @JvmStatic
    fun report(result: Boolean, checkName: String) {
        // A false result changes nothing, so a device once marked stays marked.
        if (result) {
            RootCheckRunner.rootDetected = true
            val info = RootCheckRunner.deviceInfo
            // Names are joined with commas: a failing check "first" and then "second" give
            // "first,second". A name reported twice is appended twice.
            info.checkPointFailed = if (info.checkPointFailed.isNullOrEmpty()) checkName else info.checkPointFailed + "," + checkName
        }
    }

    /** The boxed class of a type, for cast() (classOf(int.class) is Integer.class). */
    @JvmStatic
    fun <T : Any> classOf(type: Class<T>): Class<T> = type.kotlin.javaObjectType

    @JvmStatic
    fun <T : Any> typeOf(type: Class<T>): Class<T> = classOf(type)
    //endregion

    //region dates and times
    /** Reparses date from inPattern into outPattern; null for a null or unreadable date. */
    @JvmStatic
    fun formatDate(date: String?, inPattern: String, outPattern: String): String? {
        // Parsing uses Locale.US and the default zone, while output uses the default locale, so
        // names of months and days come out in the device language.
        val parsed = parseDate(date, inPattern, TimeZone.getDefault()) ?: return null
        return SimpleDateFormat(outPattern, Locale.getDefault()).format(parsed)
    }

    /** The English weekday name ("Monday") of date in the given zone, as currentDate gives today's. */
    @JvmStatic
    fun formatDate(date: String?, pattern: String, timeZone: TimeZone): String? {
        val parsed = parseDate(date, pattern, timeZone) ?: return null
        // The output is fixed to Locale.US so it can be compared with currentDate and fed to
        // dayNumber.
        return SimpleDateFormat("EEEE", Locale.US).apply { this.timeZone = timeZone }.format(parsed)
    }

    /**
     * A null pattern falls back to day/month/year separated by slashes.
     */
    @JvmStatic
    fun formatDate(calendar: Calendar, pattern: String?): String =
        SimpleDateFormat(pattern ?: "dd/MM/yyyy", Locale.getDefault()).format(calendar.time)

    /** "HH:mm" of date in the given zone ("" for an unreadable date). */
    @JvmStatic
    fun formatTime(date: String, pattern: String, timezone: String?): String {
        // An unknown zone id makes TimeZone.getTimeZone return GMT, not an error.
        val zone = if (timezone != null) TimeZone.getTimeZone(timezone) else TimeZone.getDefault()
        val parsed = parseDate(date, pattern, zone) ?: return ""
        return SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = zone }.format(parsed)
    }

    /** "HH:mm" of a time of day in minutes, wrapped into one day (-60 gives "23:00"). */
    @JvmStatic
    fun formatTime(minutes: Int): String {
        // Kotlin's % keeps the sign of the dividend, hence the added 1440 and the second %. For
        // example, 1500 minutes gives 60, shown as "01:00".
        val ofDay = ((minutes % 1440) + 1440) % 1440
        return String.format(Locale.US, "%02d:%02d", ofDay / 60, ofDay % 60)
    }

    @JvmStatic
    fun formatMinutes(minutes: Int): String = formatTime(minutes)

    /** Today's English weekday name in the given zone. */
    @JvmStatic
    fun currentDate(timezone: String?): String {
        val zone = if (timezone != null) TimeZone.getTimeZone(timezone) else TimeZone.getDefault()
        return SimpleDateFormat("EEEE", Locale.US).apply { timeZone = zone }.format(Date())
    }

    /** The weekday name of a Calendar day (1 = Sunday) in the given locale. */
    @JvmStatic
    fun dayName(calendarDay: Int, locale: Locale): String = DateFormatSymbols(locale).weekdays[calendarDay]

    /**
     * The weekdays array of DateFormatSymbols holds the days at indexes 1 to 7 and leaves slot 0
     * unused, so only Calendar.SUNDAY to SATURDAY reach dayName; the -1 from dayNumber gives null.
     */
    @JvmStatic
    fun getWeekdayLabel(calendarDay: Int, locale: Locale): String? =
        if (calendarDay in Calendar.SUNDAY..Calendar.SATURDAY) dayName(calendarDay, locale) else null

    /** The Calendar day (1 = Sunday) of an English weekday name, any case; -1 if none. */
    @JvmStatic
    fun dayNumber(day: String?): Int {
        // Compares with the US names ignoring case, so "monday" and "MONDAY" both give 2; null
        // matches nothing and gives -1.
        val weekdays = DateFormatSymbols(Locale.US).weekdays
        return (Calendar.SUNDAY..Calendar.SATURDAY).firstOrNull { weekdays[it].equals(day, true) } ?: -1
    }

    /** The label of a schedule day ("monday") in the SDK's locale; null for an unknown day. */
    @JvmStatic
    fun getDayLabel(context: Context, day: String?): String? =
        getWeekdayLabel(dayNumber(day), Locale(context.getString(R.string.seldano_locale)))

    /** The device's current UTC offset in minutes. */
    @JvmStatic
    fun localOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000

    /** The device's current UTC offset in seconds. */
    @JvmStatic
    fun localTimezoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000

    /** When an offline professional was last connected: the past disconnection time, else null. */
    @JvmStatic
    fun lastConnection(professional: Professional): Date? {
        // Only the exact status "online" returns null here; any other status, null included, goes
        // on to the date check.
        if (professional.status == "online") return null
        // parseDate also tries this pattern with XXX in place of ZZ, so "+01:00" and "Z" parse as
        // well as "+0100".
        val date = parseDate(professional.next_disconnection_at, "yyyy-MM-dd'T'HH:mm:ssZZ", TimeZone.getDefault())
        // A time that has not passed yet gives null, and so does an unreadable one.
        return if (date != null && date.before(Date())) date else null
    }

    @JvmStatic
    fun formatSize(bytes: Long): String {
        // Uses binary units: 1536 bytes give "1.5 KB" and 1048576 give "1.0 MB". The decimal
        // separator follows the device locale.
        if (bytes < 1024) return "$bytes B"
        val kb = bytes / 1024.0
        if (kb < 1024) return String.format(Locale.getDefault(), "%.1f KB", kb)
        return String.format(Locale.getDefault(), "%.1f MB", kb / 1024.0)
    }

    /** Parses with the pattern, also taking an ISO offset ("+01:00", "Z") where it says Z. */
    private fun parseDate(date: String?, pattern: String, zone: TimeZone): Date? {
        if (date == null) return null
        // The pattern is tried as given first, then with every run of Z replaced by XXX, which
        // accepts ISO offsets; the first pattern that parses wins.
        val patterns = if (pattern.contains('Z')) listOf(pattern, pattern.replace(Regex("Z+"), "XXX")) else listOf(pattern)
        for (p in patterns) {
            try {
                // Locale.US keeps digits and names parseable in any device language; parse() may
                // stop before the end of the string and still return a date.
                return SimpleDateFormat(p, Locale.US).apply { timeZone = zone }.parse(date)
            } catch (e: ParseException) {
            } catch (e: IllegalArgumentException) {
            }
        }
        return null
    }
    //endregion

    //region coroutines
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The app-wide scope (main thread) that outlives a screen. */
    @JvmStatic
    fun scope(): CoroutineScope = appScope

    /**
     * Each call makes a new scope with its own SupervisorJob, so one child failing does not cancel
     * its siblings; the scope is cancelled only if the caller keeps it and cancels it.
     */
    @JvmStatic
    fun scope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

    @JvmStatic
    fun defaultScope(): CoroutineScope = scope()

    @JvmStatic
    fun newScope(dispatcher: CoroutineDispatcher): CoroutineScope = createScope(dispatcher)

    /**
     * No Job is added here, so CoroutineScope() creates a plain Job and one failing child cancels
     * the whole scope, unlike scope(context).
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Job(parent); mask is the decompiled default-argument mask and is not used. */
    @JvmStatic
    fun createJob(parent: Job?, mask: Int): Job = Job(parent)

    @JvmStatic
    fun supervisorJob(parent: Job?, mask: Int): Job = SupervisorJob(parent)

    /**
     * launchIn is kotlinx launch imported under another name, so this call does not recurse into
     * Coroutines.launch.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

    /** The decompiled form of launch(scope, block): null context and start take the defaults. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
        marker: Any?
    ): Job = scope.launchIn(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
    //endregion

    //region videocall
    @JvmStatic
    fun getVideocallId(info: VideocallInfo?): String? = info?.id

    @JvmStatic
    fun videocallId(info: VideocallInfo?): String? = getVideocallId(info)

    @JvmStatic
    fun callId(info: VideocallInfo?): String? = getVideocallId(info)
    //endregion

    //region analytics
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: AnalyticsEvent) {
        // Uses the event's value as the event name and sends no parameters.
        analytics.logEvent(event.value, null)
    }

    @JvmStatic
    fun trackEvent(analytics: FirebaseAnalytics, event: AnalyticsEvent) = logEvent(analytics, event)

    @JvmStatic
    fun putParam(bundle: Bundle, param: StringParam) {
        // The key comes from the param's type, so two params of the same type overwrite each other
        // in the bundle.
        bundle.putString(param.type.key, param.value)
    }
    //endregion

    //region dialogs and fields
    /** A plain alert: title (may be null), message and one button (OK when buttonRes is null). */
    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String, buttonRes: Int?, onClick: () -> Unit) {
        // Wraps the no-argument click into the two-argument form so that both overloads share one
        // builder.
        showDialog(activity, title, message, buttonRes) { _, _ -> onClick() }
    }

    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String, buttonRes: Int?, onClick: (DialogInterface, Int) -> Unit) {
        // A finishing activity gets no dialog, and onClick never runs.
        if (activity.isFinishing) return
        // The dialog cannot be cancelled, so pressing its single button is the only way to close
        // it, and the dialog is dismissed when that button is pressed.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonRes ?: android.R.string.ok) { dialog, which -> onClick(dialog, which) }
            .show()
    }

    @JvmStatic
    fun showAlert(activity: Activity, title: String?, message: String, buttonRes: Int?, onClick: () -> Unit) =
        showDialog(activity, title, message, buttonRes, onClick)

    /** Marks the field as wrong (error state with no text) or clears it. */
    @JvmStatic
    fun setFieldError(field: TextInputLayout?, hasError: Boolean) {
        field ?: return
        // The error text is a single space, which puts TextInputLayout in its error state with
        // nothing legible; null clears it.
        field.error = if (hasError) " " else null
        field.isErrorEnabled = hasError
    }

    @JvmStatic
    fun clearAutoLink(textView: TextView) {
        // Clearing the mask does not remove URLSpans that already exist, so they are stripped
        // below, but only from Spannable text.
        textView.autoLinkMask = 0
        val text = textView.text
        if (text is Spannable) {
            text.getSpans(0, text.length, URLSpan::class.java).forEach { text.removeSpan(it) }
        }
    }
    //endregion

    //region brand styling (the SDK's base colour)
    private fun brandColor(context: Context): Int = ContextCompat.getColor(context, R.color.seldano_base_color)

    /**
     * A null view is skipped; the colour comes from a fixed resource, not from
     * AppDependencies.baseColor as in the chat view extensions.
     */
    private fun tintText(view: TextView?) {
        view ?: return
        view.setTextColor(brandColor(view.context))
    }

    private fun tintBackground(view: View?) {
        view ?: return
        view.backgroundTintList = ColorStateList.valueOf(brandColor(view.context))
    }

    private fun tintBars(window: Window) {
        // The status bar colour is only drawn when the window has
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = brandColor(window.context)
    }

    /**
     * Each alias ends in one of three effects: text colour, background tint or bar colour.
     * setupTextView and applyButtonStyle tint the background, while setupView and applyTextStyle
     * colour the text, so read the body before picking one.
     */
    @JvmStatic fun styleTitle(view: TextView?) = tintText(view)
    @JvmStatic fun styleLabel(view: TextView?) = tintText(view)
    @JvmStatic fun styleButton(view: Button?) = tintBackground(view)
    @JvmStatic fun styleWindow(window: Window) = tintBars(window)
    @JvmStatic fun applyTitleStyle(view: TextView?) = tintText(view)
    @JvmStatic fun applyLabelStyle(view: TextView?) = tintText(view)
    @JvmStatic fun applyDisplayStyle(view: TextView?) = tintBackground(view)
    @JvmStatic fun applyDisplayStyle(view: ImageView?) = tintBackground(view)
    @JvmStatic fun applyDisplayStyle(window: Window) = tintBars(window)
    @JvmStatic fun applyAccessibility(view: TextView?) = tintText(view)
    @JvmStatic fun applyAccessibility(window: Window) = tintBars(window)
    @JvmStatic fun applyWindowFlags(window: Window) = tintBars(window)
    @JvmStatic fun applyWindowStyle(window: Window) = tintBars(window)
    @JvmStatic fun setupWindow(window: Window) = tintBars(window)
    @JvmStatic fun setupView(view: TextView?) = tintText(view)
    @JvmStatic fun setupTextView(view: TextView?) = tintBackground(view)
    @JvmStatic fun setupImageView(view: ImageView?) = tintBackground(view)
    @JvmStatic fun setupFabIcon(view: ImageView?) = tintBackground(view)

    @JvmStatic fun applyTextStyle(view: TextView?) = tintText(view)
    @JvmStatic fun applyButtonStyle(view: TextView?) = tintBackground(view)

    /** Loads url into the view as a round image with a border (width in px, colour). */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, borderWidth: Float, borderColor: Int) {
        // Glide decodes a bitmap and crops it to a circle, then hands it to CircularImageTarget
        // together with the border width and colour.
        Glide.with(view.context).asBitmap().load(url).apply(RequestOptions.circleCropTransform())
            .into(CircularImageTarget(view, borderWidth, borderColor))
    }

    @JvmStatic
    fun setFullScreen(window: Window) {
        // Setting FLAG_FULLSCREEN under its own mask turns on only that flag and leaves the
        // window's other flags as they were.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Keeps the RGB bits and replaces alpha with the low 8 bits of alpha:
     * withAlpha(0xFF112233.toInt(), 0x80) gives 0x80112233, and an alpha of 300 is masked to 44.
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)
    //endregion

    //region chat backends
    /** The hosts of the chat SDK's services for a build mode (each ends in "/"). */
    @JvmStatic
    fun consultationsBaseUrl(mode: CustomerSdkBuildMode): String = when (mode) {
        // Each when lists every build mode and has no else branch, so a new mode does not compile
        // until all three functions give it a host.
        CustomerSdkBuildMode.DEV -> "https://consultations.dev.careapp.example/"
        CustomerSdkBuildMode.STG -> "https://consultations.staging.careapp.example/"
        CustomerSdkBuildMode.PROD -> "https://consultations.careapp.example/"
    }

    @JvmStatic
    fun chatBaseUrl(mode: CustomerSdkBuildMode): String = when (mode) {
        CustomerSdkBuildMode.DEV -> "https://chat.dev.careapp.example/"
        CustomerSdkBuildMode.STG -> "https://chat.staging.careapp.example/"
        CustomerSdkBuildMode.PROD -> "https://chat.careapp.example/"
    }

    @JvmStatic
    fun prescriptionBaseUrl(mode: CustomerSdkBuildMode): String = when (mode) {
        CustomerSdkBuildMode.DEV -> "https://prescriptions.dev.careapp.example/"
        CustomerSdkBuildMode.STG -> "https://prescriptions.staging.careapp.example/"
        CustomerSdkBuildMode.PROD -> "https://prescriptions.careapp.example/"
    }

    /**
     * The weight is is_accessible returned unchanged.
     */
    @JvmStatic
    fun professionalWeight(professional: Professional): Int = professional.is_accessible
    //endregion
}
