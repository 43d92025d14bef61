/*
 * Holds process-wide videocall state in one object: credentials, the doctor, and the consultation
 * and room ids. Most setters write through: they set the backing field, then store the value under
 * a key in a private SharedPreferences store, or remove the key on null. Several getters fall back
 * to the stored key while the field is null, so those values survive a restart. The doctor setter
 * notifies registered listeners, but only while the stored consultation status is "calling".
 * AuthManager.context must be usable before any persisted property is read or written.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.seldano.videocall.api.ConsultationResponse
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.models.Doctor
import java.util.Date

/**
 * The suppression covers the activity field below; the object keeps that screen referenced until
 * the field is set back to null.
 */
@SuppressLint("StaticFieldLeak")
object ConsultationType {

    /**
     * Entries of doctorListeners are called from the doctor setter with the new value, which may
     * be null.
     */
    interface DoctorListener {
        fun onDoctorChanged(doctor: Doctor?)
    }

    /**
     * Property initializers assign backing fields without running setters, so loading the object
     * does not touch preferences. The getter is the default one, so after a restart this property
     * reads null even while "user_name" is still stored. clientToken, companyGroupCode and
     * timeoutVc behave the same way.
     */
    var userName: String? = null
        set(value) {
            field = value
            if (value != null) preferences.putString("user_name", value)
            else try {
                preferences.edit().remove("user_name").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var clientToken: String? = null
        set(value) {
            field = value
            if (value != null) preferences.putString("client_token", value)
            else try {
                preferences.edit().remove("client_token").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var statusCallback: AuthManager.StatusCallback? = null

    var companyGroupCode: String? = null
        set(value) {
            field = value
            if (value != null) preferences.putString("company_group_code", value)
            else try {
                preferences.edit().remove("company_group_code").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    @JvmField var repository: NpsRepository? = null

    var timeoutVc: Int? = null
        set(value) {
            field = value
            // Unlike the other keys, this one is saved with commit, which writes synchronously on
            // the calling thread.
            if (value != null) preferences.edit().putInt("timeoutVC", value).commit()
            else try {
                preferences.edit().remove("timeoutVC").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var accessToken: String? = null
        get() {
            // The in-memory value wins. While it is null, the stored "access_token" is read again
            // on every access and is not cached back into the field. Setting null clears both, so
            // later reads return null.
            return field.takeIf { field != null } ?: if (preferences.contains("access_token")) {
                preferences.getString("access_token", null)
            } else null
        }
        set(value) {
            field = value
            if (value != null) preferences.putString("access_token", value)
            else try {
                preferences.edit().remove("access_token").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var activity: Activity? = null

    /**
     * This is a plain ArrayList that the doctor setter iterates. A listener that adds or removes
     * listeners inside onDoctorChanged makes that loop throw ConcurrentModificationException.
     */
    val doctorListeners = mutableListOf<DoctorListener>()

    var doctor: Doctor? = null
        get() {
            // A Doctor is rebuilt on each read, but only when "doctor_name" is stored. For
            // example, if only that key exists, the result has an empty speciality and a null
            // avatar and hash.
            return field.takeIf { field != null } ?: if (preferences.contains("doctor_name")) {
                Doctor(
                    preferences.getString("doctor_name", "") ?: "",
                    preferences.getString("doctor_speciality", "") ?: "",
                    preferences.getString("doctor_avatar", null),
                    preferences.getString("doctor_hash", null)
                )
            } else {
                null
            }
        }
        set(value) {
            // The field is assigned first, so listeners receive the new value. When
            // doctorListeners is empty, the stored consultation is never read.
            field = value
            // Each timestamp is first read with -1 as the default. A result of -1 means the key is
            // absent and gives null; otherwise the key is read again and wrapped, so a stored 1000
            // becomes Date(1000). With no "consultation_id" stored there is no consultation, and
            // no listener is called.
            for (i in doctorListeners) {
                // The stored consultation is read again for each listener
                val consultation =
                    if (preferences.contains("consultation_id")) ConsultationResponse.Consultation(
                        preferences.getInt("consultation_id", 0),
                        preferences.getString("consultation_status", "") ?: "",
                        preferences.getString("consultation_professional_hash", null),
                        preferences.getString("room_id", null),
                        preferences.getString("consultation_customer_hash", null),
                        if (preferences.getLong(
                                "consultation_assigned_at",
                                -1
                            ) != (-1).toLong()
                        ) Date(
                            preferences.getLong(
                                "consultation_assigned_at",
                                0
                            )
                        ) else null,
                        if (preferences.getLong(
                                "consultation_cancelled_at",
                                -1
                            ) != (-1).toLong()
                        ) Date(
                            preferences.getLong(
                                "consultation_cancelled_at",
                                0
                            )
                        ) else null,
                        if (preferences.getLong(
                                "consultation_finished_at",
                                -1
                            ) != (-1).toLong()
                        ) Date(
                            preferences.getLong(
                                "consultation_finished_at",
                                0
                            )
                        ) else null
                    ) else null
                // A missing status reads as an empty string, so only an exact "calling" status
                // notifies.
                if (consultation?.status == "calling") {
                    i.onDoctorChanged(field)
                }
            }
            // These writes come after the listener loop, so during a callback the preferences
            // still hold the previous doctor. Each putString opens and applies its own edit rather
            // than one combined edit. Editor.putString with a null value removes that key.
            if (field != null) {
                preferences.putString("doctor_name", field?.name)
                preferences.putString("doctor_speciality", field?.speciality)
                preferences.putString("doctor_avatar", field?.avatar)
                preferences.putString("doctor_hash", field?.hash)
            } else {
                try {
                    preferences.edit().remove("doctor_name").apply()
                } catch (e: NullPointerException) {
                    e.localizedMessage
                }
                try {
                    preferences.edit().remove("doctor_speciality").apply()
                } catch (e: NullPointerException) {
                    e.localizedMessage
                }
                try {
                    preferences.edit().remove("doctor_avatar").apply()
                } catch (e: NullPointerException) {
                    e.localizedMessage
                }
                try {
                    preferences.edit().remove("doctor_hash").apply()
                } catch (e: NullPointerException) {
                    e.localizedMessage
                }
            }
        }

    /**
     * Uses the same fallback as accessToken, under "installation_guid". setToken and
     * getInstallationSeed both go through this property.
     */
    var installationGuid: String? = null
        get() {
            return field.takeIf { field != null } ?: if (preferences.contains(
                    "installation_guid"
                )
            ) {
                preferences.getString("installation_guid", null)
            } else null
        }
        set(value) {
            field = value
            if (value != null) preferences.putString("installation_guid", value)
            else try {
                preferences.edit().remove("installation_guid").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var tokenType: String? = null
        get() {
            return field.takeIf { field != null } ?: if (preferences.contains("token_type")) {
                preferences.getString("token_type", null)
            } else null
        }
        set(value) {
            field = value
            if (value != null) preferences.putString("token_type", value)
            else try {
                preferences.edit().remove("token_type").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    var userHash: String? = null
        get() {
            return field.takeIf { field != null } ?: if (preferences.contains("user_hash")) {
                preferences.getString("user_hash", null)
            } else null
        }
        set(value) {
            field = value
            if (value != null) preferences.putString("user_hash", value)
            else try {
                preferences.edit().remove("user_hash").apply()
            } catch (e: NullPointerException) {
                e.localizedMessage
            }
        }

    /**
     * Outside callers see only the stored "api_key" or the field, because the setter is private to
     * this object.
     */
    var apiKey: String? = null
        get() {
            return field.takeIf { field != null } ?: if (preferences.contains("api_key")) {
                preferences.getString("api_key", null)
            } else null
        }
        private set

    var consultationCallback: ConsultationCallback? = null

    /**
     * From here down to isEnabled, the fields live only in memory and start over with these
     * defaults in a new process.
     */
    var videocallInfo = VideocallInfo()

    var lastVideocallInfo = VideocallInfo()

    var retryCount: Int? = 0

    var pendingMessage: String? = ""

    var isReady = true

    var isEnabled = true

    /** The SDK's own store; every persisted value above lives here. */
    val preferences: SharedPreferences
        get() = AuthManager.context.getSharedPreferences("seldano_videocall", Context.MODE_PRIVATE)

    /**
     * SharedPreferences has no member putString; that method exists only on Editor, so the setters
     * resolve to this extension. Each access to preferences calls getSharedPreferences again,
     * which returns the store cached for that name.
     */
    private fun SharedPreferences.putString(key: String, value: String?) {
        edit().putString(key, value).apply()
    }

    /** The consultation requested for the current call and its room (see callCoroutine). */
    var consultationId: Int? = null
        get() = field ?: if (preferences.contains("consultation_id")) preferences.getInt("consultation_id", 0) else null
        set(value) {
            // The doctor setter reads this stored id, so setting it decides whether a later doctor
            // change reaches listeners.
            field = value
            if (value != null) preferences.edit().putInt("consultation_id", value).apply()
            else preferences.edit().remove("consultation_id").apply()
        }

    /**
     * getString with a null default already yields null when "room_id" is absent, so no contains
     * check is needed here.
     */
    var roomId: String? = null
        get() = field ?: preferences.getString("room_id", null)
        set(value) {
            field = value
            if (value != null) preferences.putString("room_id", value)
            else preferences.edit().remove("room_id").apply()
        }

    /** The call being requested, the current one and the one the host watches are one info. */
    val newVideocallInfo: VideocallInfo get() = videocallInfo
    val currentInfo: VideocallInfo get() = videocallInfo
    val currentVideocallInfo: VideocallInfo get() = videocallInfo
    val info: VideocallInfo get() = videocallInfo

    /** The host's callback under the name the call screens use. */
    val callback: ConsultationCallback? get() = consultationCallback

    /** The videocall screen in the foreground, if any. */
    val currentActivity: Activity? get() = activity

    /** The session (room) of the requested consultation. */
    val sessionId: String? get() = roomId

    /**
     * Both functions go through the property getter, so they also fall back to the stored doctor.
     */
    fun doctor(): Doctor? = doctor
    fun currentDoctor(): Doctor? = doctor

    /**
     * The doctor property already compiles to a JVM setDoctor(Doctor), so this function is named
     * changeDoctor in bytecode to avoid a clash. Kotlin callers still use setDoctor, which runs
     * the property setter along with its listener notification.
     */
    @JvmName("changeDoctor")
    fun setDoctor(doctor: Doctor?) {
        this.doctor = doctor
    }

    /** The signed-in customer's hash, under each name the callers use. */
    fun userHash(): String? = userHash
    fun patientHash(): String? = userHash
    fun patientName(): String? = userHash
    fun currentUserId(): String? = userHash
    fun pendingCallId(): String? = userHash

    fun setToken(token: String) {
        installationGuid = token
    }

    /**
     * Goes through timeoutVc, so the value is committed synchronously, and null removes the key.
     */
    fun setTimeout(timeout: Int?) {
        timeoutVc = timeout
    }

    /**
     * The device id has no in-memory field; it is read from and written to preferences directly.
     */
    fun getDeviceId(): String? = preferences.getString("device_id", null)

    fun setDeviceId(deviceId: String) {
        preferences.putString("device_id", deviceId)
    }

    fun getInstallationSeed(): String = installationGuid ?: ""
}
