/*
 * Implements Repository by running each backend request synchronously through Retrofit and
 * wrapping the outcome in Result. The init block builds two ApiServiceProviders from one
 * VideocallModule. The two NPS calls use fallbackProvider, and every other call uses provider.
 * Each method creates a VideocallService call and executes it on the calling thread, which blocks
 * until the response arrives. Thrown exceptions become Result.Failure. Most methods also treat a
 * non-2xx response as a failure, but signIn and createVideocall return whatever status code comes
 * back. changeStatusVideocall also reads and resets the shared VideocallSession state.
 */
package app.core

import android.content.Context
import com.seldano.videocall.api.ApiResponse
import com.seldano.videocall.data.network.service.VideocallService
import com.seldano.videocall.domain.model.NPSInfo
import com.seldano.videocall.domain.model.NPSListResponse
import com.seldano.videocall.domain.model.SignInBody
import com.seldano.videocall.domain.model.StatusBody
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallInfoResponse
import com.seldano.videocall.domain.model.VideocallListResponse
import com.seldano.videocall.models.Doctor
import java.sql.Timestamp

class ClientFactory(private val context: Context) : Repository {
    /**
     * Serves every request except createNPS and getUrlNPS.
     */
    private var provider: ApiServiceProvider
    /**
     * Serves only createNPS and getUrlNPS, built from the module's firstFallbackRetrofit.
     */
    private var fallbackProvider: ApiServiceProvider

    init {
        val module = VideocallModule(context)
        provider = ApiServiceProvider(module.retrofit)
        fallbackProvider = ApiServiceProvider(module.firstFallbackRetrofit)
    }

    /**
     * Success carries the raw HTTP code, including 4xx or 5xx. Only an exception thrown by
     * execute, such as a network failure, becomes Failure.
     */
    override fun signIn(token: String): Result<Int, Exception> {
        val response = provider.retrofit.create(VideocallService::class.java)
            .signInVideocall(token, SignInBody())

        return try {
            Result.Success(response.execute().code())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override fun getStartedVideocall(token: String): Result<List<VideocallListResponse>, Exception> {
        // The three statuses are sent as one comma-joined string of their values.
        val response = provider.retrofit.create(VideocallService::class.java)
            .getStartedVideocall(
                "${StatusServerVc.ON_HOLD.value},${StatusServerVc.ASSIGNED.value},${StatusServerVc.ON_GOING.value}",
                token
            )

        return try {
            val info = response.execute()
            // Throwing here routes a non-2xx response into the catch below, so it returns Failure
            // with a message-less Exception.
            if (!info.isSuccessful) throw Exception()
            (info.body() as? ApiResponse<List<VideocallListResponse>>)?.data.let {
                if (it != null) {
                    Result.Success(it)
                } else {
                    Result.empty()
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override fun changeStatusVideocall(
        sessionId: String,
        statusBody: StatusBody
    ): Result<Unit, Exception> {
        // Building the call sits outside the try, so only execute and the steps after it are
        // turned into Failure.
        val response = provider.retrofit.create(VideocallService::class.java)
            .changeStatusVideocall(sessionId, statusBody)

        return try {
            val info = response.execute()
            // The session is only touched after the server accepts the change. A rejected change
            // leaves VideocallSession intact.
            if (!info.isSuccessful) throw Exception()
            // Only CANCELLED and FAILED end the session. They report the consultation to the
            // callback and then clear VideocallSession.
            if (statusBody.status == StatusServerVc.CANCELLED.value || statusBody.status == StatusServerVc.FAILED.value) {
                // The report is skipped when no callback is set, but the session is still cleared
                // below. The map holds the callback's valueKey under its own key and the
                // consultation details under infoKey. The doctor fields are null when no doctor is
                // set, and the timestamp is taken at this moment.
                VideocallSession.callback?.also { callback ->
                    callback.onResult(
                        hashMapOf<String, Any?>(
                            callback.key to callback.valueKey,
                            callback.infoKey to VideocallInfoResponse(
                                videoconsultationId = VideocallSession.consultationInfo.consultation,
                                videocallId = VideocallSession.consultationInfo.id,
                                videoconsultationType = VideocallSession.consultationInfo.type,
                                videoconsultationSpeciality = VideocallSession.consultationInfo.speciality,
                                customerToken = VideocallSession.roomName(),
                                professionalName = VideocallSession.doctor()?.let { it.name },
                                professionalToken = VideocallSession.doctor()?.let { it.hash },
                                timestamp = Timestamp(System.currentTimeMillis()),
                                customerCancellationArgument = statusBody.argument
                            )
                        )
                    )
                }

                // The clear runs here, after the report has read the session and before this method
                // returns, so a call made next is not cleared.
                VideocallSession.clear()
            }
            // Returned for every accepted status change, whether or not the session was ended.
            Result.Success(Unit)

        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Unlike signIn, a non-2xx code becomes Failure, so Success here only ever holds a 2xx code.
     */
    override fun createNPS(token: String, npsInfo: NPSInfo): Result<Int, Exception> {
        val response = fallbackProvider.retrofit.create(VideocallService::class.java)
            .createNPS(token, npsInfo)
        return try {
            val info = response.execute()
            if (!info.isSuccessful) throw Exception()
            Result.Success(info.code())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * As in signIn, any HTTP code, including error codes, is returned as Success.
     */
    override fun createVideocall(videocallInfo: VideocallInfo): Result<Int, Exception> {
        val response = provider.retrofit.create(VideocallService::class.java)
            .createVideocall(videocallInfo)

        return try {
            Result.Success(response.execute().code())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Follows the same flow as getStartedVideocall, but sends no status list.
     */
    override fun getCurrentVideocall(token: String): Result<List<VideocallListResponse>, Exception> {
        val response = provider.retrofit.create(VideocallService::class.java)
            .getCurrentVideocall(token)

        return try {
            val info = response.execute()
            if (!info.isSuccessful) throw Exception()
            (info.body() as? ApiResponse<List<VideocallListResponse>>)?.data.let {
                if (it != null) {
                    Result.Success(it)
                } else {
                    Result.empty()
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Uses fallbackProvider, and handles a null body or null data the same way as
     * getStartedVideocall.
     */
    override fun getUrlNPS(
        specialisationCode: String,
        patientId: String
    ): Result<List<NPSListResponse>, Exception> {
        val response = fallbackProvider.retrofit.create(VideocallService::class.java)
            .getUrlNPS(specialisationCode, patientId)
        return try {
            val info = response.execute()
            if (!info.isSuccessful) throw Exception()
            (info.body() as? ApiResponse<List<NPSListResponse>>)?.data.let {
                if (it != null) {
                    Result.Success(it)
                } else {
                    Result.empty()
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Success carries nothing, so the outcome is decided only by whether the request throws or
     * returns a non-2xx code.
     */
    override fun reportCustomerError(consultationId: Int, error: VideocallError): Result<Unit, Exception> {
        val response = provider.retrofit.create(VideocallService::class.java)
            .sendCustomerVcError(consultationId, error)
        return try {
            if (!response.execute().isSuccessful) throw Exception()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Mirrors reportCustomerError, but uses the professional error call.
     */
    override fun reportProfessionalError(consultationId: Int, error: VideocallError): Result<Unit, Exception> {
        val response = provider.retrofit.create(VideocallService::class.java)
            .sendProfessionalVcError(consultationId, error)
        return try {
            if (!response.execute().isSuccessful) throw Exception()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
