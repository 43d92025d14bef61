/*
 * Fetches the current prescription from the API, authorizing with the user's JWT as a bearer
 * token, and unwraps the response envelope into a PrescriptionResponse.
 */
package app.core

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.endpoints.PrescriptionApi
import com.seldano.chat.data.webservices.entities.PrescriptionResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class PrescriptionRepository(
    private val api: PrescriptionApi,
    private val appDependencies: AppDependencies,
) : PrescriptionDataSource {
    override fun getPrescription(): Single<PrescriptionResponse> {
        // If userData() is null, string interpolation sends the header "Bearer null".
        return api.getPrescription("Bearer ${appDependencies.userData()?.jwt}")
            .map(PrescriptionResponseMapper)
    }

    private object PrescriptionResponseMapper : Function<ApiReponse<*>, PrescriptionResponse> {
        override fun apply(apiResponse: ApiReponse<*>): PrescriptionResponse {
            // If the data is not a PrescriptionResponse the cast throws, and map turns that into
            // an error on the Single.
            return apiResponse.data as PrescriptionResponse
        }
    }
}
