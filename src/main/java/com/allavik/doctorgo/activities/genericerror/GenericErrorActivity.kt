/*
 * Shows an error screen in one of two modes, chosen by the boolean intent extra "serviceErrorMM".
 * onCreate fills the title, subtitle and icon for the MM case, logs a custom error event and
 * starts observing viewModel.state. In MM mode, onResume reads the stored register info, sets its
 * status to 3 and sends it through the view model's registerRequest. The registrationSent flag
 * links onCreate, onResume and onSaveInstanceState so that send happens once. Both modes log a
 * screen view on every resume.
 */
package com.allavik.doctorgo.activities.genericerror

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf

import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.NavigationLauncher
import app.core.Command
import app.core.Coroutines
import app.core.EventHandler
import app.core.RegisterInfoRequest
import app.core.RegisterRequest
import app.core.StateHolder
import app.core.AppViewModelFactory

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.yoigo.doctorgo.R

class GenericErrorActivity : NavigationLauncher() {

    /**
     * Created lazily by the factory on first access; it holds the state, registerInfo,
     * registerRequest and scope that onResume uses.
     */
    val viewModel: StateHolder by viewModels { AppViewModelFactory() }

    /**
     * This is set to true just before the request starts, not when it succeeds, so a failed send
     * is not retried from this screen.
     */
    private var registrationSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_error)
        displayCloseToast = false
        // On a first launch the bundle is null, and the == true check turns that into false.
        registrationSent = savedInstanceState?.getBoolean("registrationSent") == true

        // Registering in onCreate means the Loading value posted in onResume already has an
        // observer.
        viewModel.state.observe(this) { handleState(it) }

        // A missing extra defaults to false and takes the generic path, which keeps the layout's
        // own texts. Both branches log ERROR_CUSTOM with details 400 and differ only in section
        // and error_type.
        if (intent.getBooleanExtra("serviceErrorMM", false)) {
            findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.generic_error_service_title)
            findViewById<TextView>(R.id.tvSubtitle).text =
                getString(R.string.generic_error_service_subtitle)
            findViewById<AppCompatImageView>(R.id.ivAlert).setImageDrawable(
                getDrawable(R.drawable.ic_generic_error_negative)
            )

            val bundle = Bundle()
            bundle.putInt("details", 400)
            bundle.putString(
                "section",
                "CHECK SMS"
            )
            bundle.putString("error_type", "Error servicios MM")
            // This runs in onCreate, so a recreated activity logs the error again.
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_CUSTOM.value, bundle)
        } else {
            val bundle = Bundle()
            bundle.putInt("details", 400)
            bundle.putString(
                "section",
                "REGISTRO"
            )
            bundle.putString("error_type", "Error servicios MD")
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_CUSTOM.value, bundle)
        }

        findViewById<Button>(R.id.btClose).setOnClickListener { onCloseClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; in the MM case the registration is
        // sent on the first one only, and registrationSent keeps that across recreation.
        val serviceErrorMM = intent.getBooleanExtra("serviceErrorMM", false)
        if (serviceErrorMM) {
            if (!registrationSent) {
                registrationSent = true
                // The JSON string saved under "registerRequiredInfo" is parsed into a
                // RegisterInfoRequest, and only its registerRequiredInfo is kept.
                viewModel.registerInfo = Gson().fromJson(
                    Coroutines.loadValue(
                        AppConfig.appContext.context,
                        "registerRequiredInfo"
                    ), RegisterInfoRequest::class.java
                )?.registerRequiredInfo
                viewModel.registerInfo!!.status = 3
                // Resend the registration with the stored info
                viewModel.state.value = Command.Loading
                // Results come back through EventHandler, which is given the view model.
                viewModel.registerRequest.executeAsync(
                    viewModel.scope,
                    RegisterRequest.Params(viewModel.registerInfo),
                    EventHandler(viewModel)
                )
            }
            // The screen view is logged on every resume, unlike the one-time registration.
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "ERROR INTERNO"
            )
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ERROR")
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.value, bundle)
        } else if (!serviceErrorMM) {
            val bundle = bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "ERROR GENERICO",
                FirebaseAnalytics.Param.SCREEN_CLASS to "ERROR"
            )
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.value, bundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back, so a recreated activity does not send the registration a
        // second time.
        outState.putBoolean("registrationSent", registrationSent)
    }

    /**
     * Each Command subtype is passed to a local handler whose body is empty.
     */
    private fun handleState(state: Command<*>) {
        fun loading(command: Command<*>?) {}
        fun success(command: Command<*>?) {}
        fun failure(command: Command<*>?) {}
        when (state) {
            is Command.Loading -> loading(state)
            is Command.Success -> success(state)
            is Command.Error -> failure(state)
        }
    }

    fun onCloseClicked(view: View) {
        // Closes this activity and also removes its task from the recent-apps list.
        finishAndRemoveTask()
    }
}
