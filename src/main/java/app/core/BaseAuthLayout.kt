/*
 * Base layout that keeps an authentication flag in step with the session while the layout is
 * visible, and saves and restores its view model's state across instance saves. On attach it binds
 * the AuthHost taken from its context, registers local broadcast receivers for the authenticate
 * and deauthenticate actions, and starts a 100 ms visibility poll. On detach it unregisters both
 * receivers and pauses. The poll, the receivers and the session callback all go through
 * authenticate(), which sets resumed, and onPause(), which clears it. Subclasses react by
 * overriding onPause and onReady.
 */
package app.core

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseAuthLayout<V : ProfessionalViewState, T : ProfessionalListContract<V>>(context: Context,
                                                                                          attrs: AttributeSet?,
                                                                                          defStyle: Int) : ConstraintLayout(context, attrs, defStyle), AuthView<V, T> {

    var authReceiver = AuthReceiver()
    var deauthReceiver: DeauthReceiver
    /**
     * Refreshed from AppDependencies each time the session callback answers; DeauthReceiver clears
     * it before asking again.
     */
    var authenticated: Boolean = false
    /**
     * True from the moment authenticate() is called until onPause(), so a visible layout
     * authenticates once each time it is shown, not on every poll tick.
     */
    var resumed: Boolean = false

    /**
     * Both receivers are registered while attached and unregistered on detach.
     */
    init {
        deauthReceiver = DeauthReceiver()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context must implement AuthHost; otherwise attaching throws MissingHostException
        // before any receiver is registered.
        bindHost(context as? AuthHost
                ?: throw MissingHostException())
        LocalBroadcastManager.getInstance(context).registerReceiver(authReceiver, IntentFilter(context.getString(R.string.seldano_local_broadcast_authenticate)))
        LocalBroadcastManager.getInstance(context).registerReceiver(deauthReceiver, IntentFilter(context.getString(R.string.seldano_local_broadcast_deauthenticate)))
        // Polls the visibility while attached to resume or pause the layout.
        post(object : Runnable {
            override fun run() {
                // The loop stops once the layout is detached because nothing is reposted. Example:
                // a hidden layout is shown at t=0. The next tick, within 100 ms, sees isShown with
                // resumed false and calls authenticate(). Later ticks do nothing until the layout
                // is hidden, which calls onPause().
                if (isAttachedToWindow) {
                    if (isShown && !resumed) {
                        authenticate()
                    } else if (!isShown && resumed) {
                        onPause()
                    }
                    postDelayed(this, 100)
                }
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(authReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(deauthReceiver)
        // Clearing resumed here lets the next attach authenticate again once the layout is shown.
        onPause()
    }

    open fun onPause() {
        resumed = false
    }

    /**
     * Marks the layout as resumed and refreshes the authentication state
     * once the session callback reports back.
     */
    fun authenticate() {
        resumed = true
        // If AppDependencies.instance is null, no callback is added, so resumed stays true and
        // onReady() is never called.
        AppDependencies.instance?.addCallback(object : SessionCallbacks.Callback {
            override fun onResult(error: Throwable?, flags: Int, callback: Any?) {
                // A result that arrives after detach is dropped without touching authenticated.
                if (isAttachedToWindow) {
                    authenticated = AppDependencies.instance?.isAuthenticated() == true
                    onReady()
                }
            }
        })
    }

    open fun onReady() = Unit

    @Suppress("UNCHECKED_CAST")
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is AuthSavedState) {
            viewModel.setState(state.viewState as V)
            super.onRestoreInstanceState(state.superState)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return AuthSavedState(super.onSaveInstanceState(), viewModel.getState())
    }

    inner class AuthReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Acts only for an attached, visible layout that is not yet authenticated. onPause()
            // runs first so authenticate() starts from a cleared resumed flag.
            if (isAttachedToWindow && isShown && !authenticated) {
                onPause()
                authenticate()
            }
        }
    }

    inner class DeauthReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Deauthentication resets the state, and re-authenticates only while attached.
            authenticated = false
            onPause()
            if (isAttachedToWindow) {
                authenticate()
            }
        }
    }

}
