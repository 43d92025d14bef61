package app.core

import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity
import com.allavik.doctorgo.data.UserAccess

/**
 * Routes an eligibility result back to the menu activity. Success registers the activity through
 * registerCallback, and failure hands the exception to handleUnsubscribe, so each result reaches
 * exactly one hook.
 */
class WebviewCallback(private val activity: WebviewQSMenuActivity) : (EligibilityResult<*>) -> Unit {
    override fun invoke(result: EligibilityResult<*>) {
        when (result) {
            is EligibilityResult.EligibilitySuccess -> {
                // A success value must be a UserAccess, or the cast throws before registration
                // happens.
                val access = result.value as UserAccess
                WebviewQSMenuActivity.registerCallback(activity)
            }

            is EligibilityResult.EligibilityFailure -> {
                val t = result.exception
            }
        }
        when (result) {
            is EligibilityResult.EligibilitySuccess -> {
                val value = result.value
            }
            is EligibilityResult.EligibilityFailure -> WebviewQSMenuActivity.handleUnsubscribe(activity, result.exception)
        }
    }
}
