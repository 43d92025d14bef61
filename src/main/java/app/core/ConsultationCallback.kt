/*
 * Turns call events into local broadcasts inside the app's own process. Every public sender ends
 * in send(), which takes the intent action from the eventType entry and copies each entry of the
 * map as an extra. Most key names here are aliases of eventType, so a map built with any of them
 * sets the action.
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable
import java.sql.Timestamp
import com.seldano.videocall.domain.model.VideocallInfoResponse

/**
 * Tells the host app what happens to the call: each event goes out as a local broadcast whose
 * action is the event's name, with the event under [KEY_EVENT] ("eventType") and the call's
 * VideocallInfoResponse under [KEY_VIDEOCALL] ("videocall_response"), as HomeActivity's receiver
 * reads them.
 */
class ConsultationCallback(private val context: Context) {

    val KEY_EVENT = "eventType"
    val KEY_VIDEOCALL = "videocall_response"
    val VALUE_INITIATED = "videocall_requested"
    val VALUE_READY = "videocall_ready"

    /** The names the call screens use for the same keys. */
    val stateKey = KEY_EVENT
    val errorTypeKey = KEY_EVENT
    val eventKey = KEY_EVENT
    val key = KEY_EVENT
    val statusKey = KEY_EVENT
    val infoKey = KEY_VIDEOCALL
    /**
     * The only key other than the event and the call info; its value travels as an extra alone.
     */
    val durationKey = "duration"

    val stateValue = "videocall_joined"
    val existErrorType = "videocall_error_exist"
    val videocallErrorType = "videocall_error"
    val timeoutErrorType = "videocall_error_timeout"
    val rejectedErrorType = "videocall_error_rejected"
    val eventName = "videocall_completed"
    val valueKey = "videocall_cancelled"
    val statusValue = "videocall_stats"

    /**
     * All five entry points are the same call to send().
     */
    fun dispatch(data: Map<String, Any?>) = send(data)
    fun saveState(data: Map<String, Any?>) = send(data)
    fun saveErrorInfo(data: Map<String, Any?>) = send(data)
    fun onEvent(data: Map<String, Any?>) = send(data)
    fun onResult(data: Map<String, Any?>) = send(data)

    /** A connection error with the call's data. */
    fun onConsultationInfo(
        consultation: Int?, id: String?, type: String?, speciality: String?, customer: String?,
        professionalName: String?, professionalHash: String?, timestamp: Timestamp
    ) = send(
        mapOf(
            KEY_EVENT to "videocall_error_connection",
            KEY_VIDEOCALL to VideocallInfoResponse(
                consultation, id, type, speciality, customer, professionalName, professionalHash, timestamp, null
            )
        )
    )

    fun send(data: Map<String, Any?>) {
        // A map without a String under eventType sends nothing, because the method returns before
        // building the intent.
        val intent = Intent(data[KEY_EVENT] as? String ?: return)
        for ((name, value) in data) {
            // Null values and values of other types are dropped. String, Int and Long are tested
            // before Serializable, so they use their typed putExtra overloads and not the
            // Serializable one.
            when (value) {
                is String -> intent.putExtra(name, value)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
            }
        }
        // Only receivers registered through LocalBroadcastManager in this process receive it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
