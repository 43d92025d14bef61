package app.core

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One chat analytics event: track(map) logs the map's keyEvent value as a Firebase event whose
 * parameters are the map's other entries.
 */
class ChatAnalytics(private val context: Context, val valueEvent: String = "doctor_profile_view") {
    val keyEvent = "event"
    val keyProfessionalId = "professional_id"
    val keyHash = "professional_hash"
    val keySpeciality = "speciality"

    fun track(map: Map<out String?, Any?>) {
        val name = map[keyEvent]?.toString() ?: return
        val bundle = Bundle()
        map.forEach { (key, value) -> if (key != null && key != keyEvent) bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }
}
