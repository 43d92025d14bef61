/*
 * Wraps the eligibility request body as the only input the eligibility use case reads.
 */
package app.core

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo

/** EligibilityRequest use case [params] */
data class EligibilityParams(val eligibilityRequiredInfo: EligibilityRequiredInfo) {
    override fun toString() = "Parameters(eligibilityRequiredInfo=$eligibilityRequiredInfo)"
}
