package app.core

import com.seldano.chat.data.webservices.endpoints.ConsultationsApi
import com.seldano.chat.data.webservices.endpoints.CustomerApi
import com.seldano.chat.data.webservices.endpoints.ProfessionalApi
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.data.webservices.entities.PrescriptionResponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse
import com.seldano.chat.data.webservices.entities.ReportListResponse
import com.seldano.chat.domain.entities.Professional
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

// The chat SDK's data sources as AppDependencies builds them, one per backend host.

/** The customer host (login, user data and setup go through AppDependencies itself). */
interface CustomerRepository

class CustomerRepositoryImpl(val api: CustomerApi, val dependencies: AppDependencies) : CustomerRepository

/** The professional host: the lists the setup names. */
interface ProfessionalRepository {
    fun fetchProfessionals(endpoint: String): Single<List<Professional>>
}

class ProfessionalRepositoryImpl(val api: ProfessionalApi, val dependencies: AppDependencies) : ProfessionalRepository {
    override fun fetchProfessionals(endpoint: String): Single<List<Professional>> =
        api.getProfessionals(endpoint, dependencies.accessToken())
}

/** The consultations host: one professional by hash. */
interface ProfessionalDataSource {
    fun getProfessional(authorization: String, hash: String): Single<Professional>
}

class ProfessionalDataSourceImpl(val api: ConsultationsApi, val dependencies: AppDependencies) : ProfessionalDataSource {
    override fun getProfessional(authorization: String, hash: String): Single<Professional> =
        api.getProfessional(authorization, hash)
}

interface PrescriptionDataSource {
    fun getPrescription(): Single<PrescriptionResponse>
}

interface ClinicalDataSource {
    fun referrals(): Single<List<ReferralListResponse>>
    fun reports(): Single<List<ReportListResponse>>
    fun derivations(): Single<List<ReferralListResponse>>
    fun prescriptions(): Single<List<PrescriptionListResponse>>
    fun getBannerAd(campaignId: String?): Single<String?>
    fun getPrescriptionFile(prescriptionId: String): Single<ResponseBody>
}

/** Downloads a file and stores it in the shared Downloads. */
interface Downloader {
    fun download(url: String): Single<ResponseBody>
    fun save(body: ResponseBody, fileName: String, mimeType: MimeType): Completable
}

enum class MimeType(val value: String, val mimeString: String) {
    PDF("application/pdf", "application/pdf")
}

/** Receives one professional loaded by hash. */
interface ProfessionalCallback {
    fun onSuccess(professional: Professional?)
    fun onError(message: String?)
}

/** The professional lists grouped by display type, as cached under "professionalListInfoByType". */
class ProfessionalListInfo2(val displayInfos: List<ProfessionalDisplayInfo>?) {
    val items: List<ProfessionalDisplayInfo>?
        get() = displayInfos
}

class SetupWrapper {
    @JvmField
    var setup: com.seldano.chat.domain.entities.Setup? = null
}

class UserDataWrapper {
    @JvmField
    var userData: com.seldano.chat.domain.entities.UserData? = null
}

class MessageListWrapper {
    @JvmField
    var messages: MutableList<com.seldano.chat.data.Message>? = null
}
