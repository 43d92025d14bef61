/*
 * Sets up one process-wide SDK client. newInstance builds a SeldaNoClient, whose constructor can
 * save and apply a locale and then calls initialize. initialize creates or refreshes the shared
 * AppDependencies, saves the API key, creates the medical-history and professional-list
 * singletons, asks Firebase for a push token when none is stored, and fetches setup.
 * setScreenshotsEnabled, resetData and authenticate act through AppDependencies.instance and do
 * nothing while it is null. The companion also holds host-supplied listeners for the floating menu
 * and video calls, and the nested interfaces are the callbacks hosts implement.
 */
package com.seldano.chat

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import app.core.AppDependencies
import app.core.AuthenticationTask
import app.core.ChatCache
import app.core.DataResetRunnable
import app.core.LocaleHelper
import app.core.MenuListenerHolder
import app.core.Allergy
import app.core.Appointment
import app.core.Disease
import app.core.Medication
import app.core.Note
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.messaging.FirebaseMessaging
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.seldano.chat.domain.entities.Prescription
import com.seldano.chat.domain.entities.Report
import com.seldano.chat.domain.entities.Setup
import java.util.Locale
import kotlin.jvm.JvmStatic

class SeldaNoClient {
    /**
     * Any Exception from the locale step or from initialize is caught and printed, so construction
     * does not throw it and the client may be left partly set up.
     */
    constructor(
            application: Application,
            apiKey: String?,
            targetEnvironment: CustomerSdkBuildMode,
            encryptionEnabled: Boolean,
            encryptionPassword: String?,
            locale: Locale?,
            ) {

        try {
            // Assigned first because initialize reads application for its context; if application
            // were null, initialize would skip all its work.
            this.application = application

            // modify locale
            locale?.let {
                val context = application.applicationContext
                // store the selected locale in the locale helper preferences
                val preference: SharedPreferences = context.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)
                // Saves into a preferences file named after the LocaleHelper class, for example
                // "es" and "ES" for Locale("es", "ES").
                preference.edit()
                        .putString("Locale.Helper.Selected.Language", it.language)
                        .putString("Locale.Helper.Selected.Country", it.country)
                        .apply()

                // apply the locale to the configuration
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Both branches set the JVM default locale and update the application
                    // context's resources; this branch uses setLocale, and the other branch
                    // assigns the older locale field instead.
                    Locale.setDefault(it)
                    val configuration: Configuration = context.resources.configuration
                    configuration.setLocale(it)
                    configuration.setLayoutDirection(it)
                    context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
                } else {
                    Locale.setDefault(it)
                    val resources: Resources = context.resources
                    val configuration: Configuration = resources.configuration
                    configuration.locale = it
                    configuration.setLayoutDirection(it)
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                }

            }

            // Runs after the locale step, so AppDependencies is given a context whose
            // configuration already carries the chosen locale.
            initialize(apiKey, targetEnvironment, encryptionPassword)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Keep
    companion object {
        /**
         * Renames the generated Java getter so that it does not clash with the explicit
         * getInstance below, which Java callers use.
         */
        @get:JvmName("currentInstance")
        var instance: SeldaNoClient? = null

        @JvmStatic
        fun getInstance(): SeldaNoClient? = instance

        var onFabMainClickListener: View.OnClickListener? = null

        /**
         * Receives the tapped button, its label TextView and a nullable Int.
         */
        var onFabMenuItemClickListener: Function3<FloatingActionButton, TextView, Int?, Unit>? = null

        var isButtonModeEnabled: Boolean? = false

        @JvmStatic
        fun newInstance(application: Application,
                        apiKey: String,
                        targetEnvironment: CustomerSdkBuildMode,
                        encryptionEnabled: Boolean,
                        encryptionPassword: String?,
                        locale: Locale? = null): SeldaNoClient? {
            // Builds the client only once, so later calls ignore their arguments: a second call
            // with another apiKey still returns the first client.
            if (instance == null)
                instance = SeldaNoClient(application, apiKey, targetEnvironment, encryptionEnabled, encryptionPassword, locale)
            return instance
        }

        /**
         * Stored statically, so it is kept whether or not a client instance exists; the host uses
         * it to report video-call availability and to start calls.
         */
        var videoCallRequestListener: VideoCallRequestListener? = null
    }

    var enabled = true

    var application: Application? = null

    var menuListenerHolder: MenuListenerHolder? = null
        set(value) {
            field = value
        }

    var dataResetListener: DataResetListener? = null

    interface CompletionCallback {
        fun onComplete()
        fun onError(error: Throwable)
    }

    interface AuthenticationCallback {
        fun onAuthenticated()
        fun onAuthenticationError(error: Throwable)
    }

    /**
     * Saves the flag as the string "true" or "false", and saves nothing when AppDependencies is
     * not yet created; it returns the companion instance for chaining.
     */
    fun setScreenshotsEnabled(screenshotsEnabled: Boolean): SeldaNoClient? {
        AppDependencies.instance?.let {
            ChatCache.save(it.context, "screenshotsEnabled", screenshotsEnabled.toString())
        }
        return instance
    }

    /**
     * Same pattern as setScreenshotsEnabled, saved under its own ChatCache key.
     */
    fun setCollegiateNumbersVisibility(collegiateNumbersVisibility: Boolean): SeldaNoClient? {
        AppDependencies.instance?.let {
            ChatCache.save(it.context, "collegiateNumbersVisibility", collegiateNumbersVisibility.toString())
        }
        return instance
    }

    /**
     * Hands the listener to AppDependencies inside a DataResetRunnable; if AppDependencies is null
     * or an exception is thrown, the listener is never called.
     */
    fun resetData(listener: DataResetListener) {
        try {
            AppDependencies.instance?.let {
                it.resetData(DataResetRunnable(it, listener))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null token or a missing AppDependencies means authCallback is never called; otherwise the
     * callback travels inside an AuthenticationTask together with this client.
     */
    fun authenticate(tokenSSO: String?, authCallback: AuthenticationCallback?) {
        try {
            if (tokenSSO != null) {
                AppDependencies.instance?.let {
                    it.authenticate(tokenSSO, false, AuthenticationTask(this, false, authCallback))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passed to fetchSetup by initialize, which has no use for the setup result or error.
     */
    class NoOpSetupCallback : AppDependencies.RepositorySetupCallback {
        override fun onResult(error: Throwable?, setup: Setup?) {
            // Do nothing
        }
    }

    /**
     * Does nothing unless application is set, since every step needs its context.
     */
    fun initialize(apiKey: String?, buildMode: CustomerSdkBuildMode, encryptionPassword: String?) {
        this.application?.applicationContext?.let {
            // Init AppDependencies
            if (AppDependencies.instance == null) {
                AppDependencies.instance = AppDependencies(
                        context = it,
                        environmentTarget = buildMode,
                        apiKey = apiKey
                )
            }

            // Refreshes context and build mode on every call, so a later initialize with another
            // buildMode takes effect.
            AppDependencies.instance?.let {
                it.context = this.application?.applicationContext
                it.buildMode = buildMode
            }

            val repository = AppDependencies.instance as AppDependencies

            // A null password is stored as the empty string.
            repository.encryptionPassword = encryptionPassword ?: ""

            repository.apiKey = apiKey

            // With a null apiKey the cache is not touched, so any earlier saved key remains.
            if (apiKey != null) {
                ChatCache.save(it, "apiKey", apiKey)
            }

            // Initialize Medical History
            MedicalHistoryClient.newInstance()

            // Initialize Professional List
            ProfessionalListClient.newInstance()

            /***
             * FIREBASE PUSH TOKEN
             */
            if (repository.pushToken() == null) {
                // Asks Firebase only when no token is stored; the shared listener saves the result
                // when it arrives.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenListener.instance)
            }

            // Setup is fetched on every initialize call.
            repository.fetchSetup(NoOpSetupCallback())
        }
    }

    class PushTokenListener<TResult> : OnCompleteListener<String> {

        companion object {
            /**
             * One shared listener object is reused for every token request.
             */
            val instance = PushTokenListener<Any>()
        }

        /**
         * Failed tasks are ignored; a cached "a" with a new token "b" is saved and registered,
         * while a new "a" changes nothing.
         */
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                return
            }
            with(task.result) {
                if (this != null) {
                    val repository = AppDependencies.instance

                    if (repository != null) {
                        if (repository.pushToken() == null || repository.pushToken() != task.result) {
                            ChatCache.save(repository.context, "pushToken", this)
                            repository.registerPushToken()
                        }
                    }
                }
            }
        }
    }

    /**
     * Has only a success method, so failures during reset are not reported through it.
     */
    interface DataResetListener {
        fun dataResetSuccessFul()
    }

    /***
     * Callback for the list of medical notes
     */
    interface NoteListCallback {
        /**
         * The list may be null.
         */
        fun onSuccess(notes: MutableList<Note>?)
        fun onError(error: Throwable)
    }

    /***
     * Callback for a prescription
     */
    interface PrescriptionCallback {
        fun onSuccess(prescription: Prescription)
        fun onError(error: Throwable)
    }

    /**
     * Like NoteListCallback, the list may be null, and failures arrive as a Throwable.
     */
    interface ReportListCallback {
        fun onSuccess(reports: MutableList<Report>?)
        fun onError(error: Throwable)
    }

    interface AppointmentListCallback {
        fun onSuccess(appointments: MutableList<Appointment>?)
        fun onError(error: Throwable)
    }

    interface MedicationListCallback {
        fun onSuccess(medications: MutableList<Medication>?)
        fun onError(error: Throwable)
    }

    interface DiseaseListCallback {
        fun onSuccess(diseases: MutableList<Disease>?)
        fun onError(error: Throwable)
    }

    interface AllergyListCallback {
        fun onSuccess(allergies: MutableList<Allergy>?)
        fun onError(error: Throwable)
    }

    interface VideoCallRequestListener {
        /**
         * Lets the host decide per conversation whether video calling is offered.
         */
        fun isVideoCallAvailable(conversationId: String?): Boolean
        fun requestVideoCall(context: Context?, conversationId: String?, callback: VideoCallCallback?, theme: String?)
        /**
         * Starts a call from explicit credentials and names rather than from a conversation id.
         */
        fun requestVideoCallWithCredentials(apiKey: String?, participantId: String?, lastName: String?, firstName: String?, context: Context?, callback: VideoCallCallback?)
    }

    /**
     * Failures arrive as a nullable message string, not a Throwable.
     */
    interface VideoCallCallback {
        fun onSuccess()
        fun onFailure(error: String?)
    }
}
