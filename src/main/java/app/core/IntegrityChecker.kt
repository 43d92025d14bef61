package app.core

internal object IntegrityChecker {
    var checked: Boolean = false
    var enabled: Boolean = false

    /**
     * Returns false while CrashGuard blocks this object or when detection yields "none"; a null
     * detector result counts as "none".
     */
    fun check(seed: String): Boolean {

        // Get crash guard reference
        val crashGuard = CrashGuard

        // Skip the check while this object is marked as crashing
        if (crashGuard.isBlocked(this)) {
            return false
        }

        try {
            // Stays null when the detection is skipped or fails
            var result: String? = null
            if (!crashGuard.isBlocked(this)) {
                try {
                    var dummy = FloatArray(30, { i -> 0f })
                    // MTML
                    result =
                        MtmlDetector.detect(
                            MtmlDetector.DetectionFeature.MTML_INTEGRITY_DETECT,
                            arrayOf(dummy),
                            arrayOf(seed)
                        )?.get(0) ?: "none"
                }
                catch (ex: Throwable) {
                    // Detector errors are reported to CrashGuard instead of propagating.
                    crashGuard.report(ex, this)
                }
            }

            return result != null && "none" != result
        } catch (ex: Throwable) {
            crashGuard.report(ex, this)
            return false
        }
    }
}
