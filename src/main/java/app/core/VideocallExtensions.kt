/*
 * Shared helpers for the videocall screens, most of them thin forwards. Analytics events go out by
 * their value with no parameters. The own participant id is picked from the call's listed
 * participants. Taps are throttled per view by a touch listener.
 */
package app.core

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.domain.model.VideocallInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The scope the videocall screens run their use cases in; results arrive on the main thread. */
fun scope(): CoroutineScope = CoroutineScope(Dispatchers.Main)

/** Logs the event under its reported name. */
fun FirebaseAnalytics.logEvent(event: AnalyticsEvent) {
    logEvent(event.value, null)
}

/**
 * Alias of logEvent, so both names log the same event.
 */
fun FirebaseAnalytics.trackEvent(event: AnalyticsEvent) = logEvent(event)

/**
 * The id of the user's own participant in the call, which the participant requests (sign in,
 * status changes) take. Null until the server has listed the call's participants.
 */
val VideocallInfo.videocallHash: String?
    get() {
        // Keeps only entries whose role is "participant"; a null participant list gives null.
        val own = participants?.filter { it.role == "participant" }
        // Prefers the participant whose user matches the stored userHash, otherwise the first one.
        // E.g. [A for user x, B for user y] with userHash y gives B's id, an unknown hash gives
        // A's id, and no participants gives null.
        return (own?.firstOrNull { it.user == ConsultationType.userHash } ?: own?.firstOrNull())?.id
    }

/** The participant id that a status change of this call is sent for. */
fun VideocallInfo.extractToken(): String? = videocallHash

/** Ignores a second tap that comes within a second of the first one. */
fun View.preventDoubleClick() {
    // Captured by the listener, so each view keeps its own last-tap time, starting at 0.
    var lastTap = 0L
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            val now = SystemClock.elapsedRealtime()
            // Returning true consumes the ACTION_UP, so no click fires. Other actions and accepted
            // taps return false and go on as usual.
            if (now - lastTap < 1000) return@setOnTouchListener true
            lastTap = now
        }
        false
    }
}

/**
 * Sets the listener on the window's decor view, which replaces any touch listener already set
 * there.
 */
fun Window.preventDoubleClick() = decorView.preventDoubleClick()

/** Whether a videocall screen is in the foreground. */
fun Context.isInForeground(): Boolean = AuthManager.isAppInForeground

fun logD(message: String) {
    Log.d("Videocall", message)
}
