/*
 * Immutable referral record whose fields are all nullable. Payload, companyApiKey, the two hashes
 * and company default to null, while every other field must be passed explicitly.
 */
package app.core

import com.seldano.chat.domain.entities.ReferralProfessional
import com.seldano.chat.domain.entities.ReferralType

data class ReferralItem (
        val id: Int?,
        val type: ReferralType?,
        val payload: String? = null,
        val companyApiKey: String? = null,
        val customerHash: String? = null,
        val professionalHash: String? = null,
        val filename: String?,
        val friendlyName: String?,
        val url: String?,
        val company: Company? = null,
        val referralProfessional: ReferralProfessional?,
        val createdAt: String?
) {
    /**
     * Prints every property but labels the output "Referral" instead of the class name, while
     * equals, hashCode and copy remain generated from all twelve properties.
     */
    override fun toString(): String =
            "Referral(id=$id, type=$type, payload=$payload, companyApiKey=$companyApiKey, " +
                    "customerHash=$customerHash, professionalHash=$professionalHash, filename=$filename, " +
                    "friendlyName=$friendlyName, url=$url, company=$company, " +
                    "referralProfessional=$referralProfessional, createdAt=$createdAt)"
}
