/*
 * When enabled, reports an error by matching each of its stack frames to the first feature owning
 * a class-name prefix of that frame, marking each matched feature in shared preferences, and
 * sending the set of features as a report if reporting is on. handleResponse then stores that
 * report's features only when the response has no error and its body says success is true.
 */
package app.core

import org.json.JSONArray
import org.json.JSONException

object ErrorReporter2 {

    @JvmField var enabled = false

    @JvmStatic
    fun report(error: Throwable?) {
        if (!enabled || error == null) return
        // A set, so a feature hit by many frames is reported once.
        val features = HashSet<String>()
        for (element in error.stackTrace) {
            val className = element.className
            FeatureManager.initFeatureMapping()
            // First feature owning a class-name prefix of this stack frame
            var feature = FeatureManager.Feature.Unknown
            search@ for ((key, prefixes) in FeatureManager.featureMapping) {
                for (prefix in prefixes) {
                    if (className.startsWith(prefix)) {
                        feature = key
                        break@search
                    }
                }
            }
            // Frames that match no prefix leave Unknown and are skipped.
            if (feature !== FeatureManager.Feature.Unknown) {
                val editor = AppContext2.getApplicationContext()
                    .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                editor.putString(feature.prefKey(), "13.1.0").apply()
                features.add(feature.toString())
            }
        }
        if (AppContext2.isReportingEnabled() && features.isNotEmpty()) {
            AnrReport(JSONArray(features), null).send()
        }
    }

    @JvmStatic
    fun handleResponse(report: AnrReport, response: ApiResponse2) {
        try {
            if (response.error != null) return
            val body = response.body ?: return
            // getBoolean throws JSONException if success is missing or not a boolean, and the
            // empty catch then drops the report without storing.
            val success = body.getBoolean("success")
            if (success) FeatureStore.store(report.array)
        } catch (_: JSONException) {
        }
    }
}
