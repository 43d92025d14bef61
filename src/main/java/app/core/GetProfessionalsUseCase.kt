/*
 * Builds the request that yields professional display entities. ProfessionalListLoader supplies
 * lists grouped by type, from the cache or the network, and ProfessionalListMapper converts them
 * using the same params.
 */
package app.core

import android.content.Context
import com.seldano.chat.viewentities.ProfessionalDisplayInfoViewEntity
import io.reactivex.Single

class GetProfessionalsUseCase(apiConfig: ApiConfig) : ApiRequest.Builder<List<ProfessionalDisplayInfoViewEntity?>, GetProfessionalsUseCase.ProfessionalsParams>(apiConfig) {

    data class ProfessionalsParams(val context: Context, val isRefreshing: Boolean?)

    override fun build(data: ProfessionalsParams): Single<List<ProfessionalDisplayInfoViewEntity?>> {
        val dependencies = AppDependencies.getInstance()
        /**
         * This requires an AppDependencies instance, because the !! throws before any Single is
         * created.
         */
        return dependencies?.let { Single.create(ProfessionalListLoader(it, data!!.isRefreshing)) }!!
                .map(ProfessionalListMapper(dependencies, data))
    }
}
