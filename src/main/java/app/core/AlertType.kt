package app.core

import com.yoigo.doctorgo.R

/**
 * The portal's "user access" refusals (HTTP 471 and 472) shown by QuironDigitalAlertActivity, picked
 * by code (the "alertType" extra).
 */
enum class AlertType(val code: Int, val titleRes: Int, val messageRes: Int) {
    PRIMARY_USER(471, R.string.quiron_digital_alert_primary_user_title, R.string.quiron_digital_alert_primary_user_message),
    SECONDARY_USER(472, R.string.quiron_digital_alert_secondary_user_title, R.string.quiron_digital_alert_secondary_user_message)
}
