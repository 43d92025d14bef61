package app.core

import android.content.Context
import io.reactivex.Single

class GetProfessionalsUseCase(apiConfig: ApiConfig) : ApiRequest<ProfessionalListInfo2, GetProfessionalsUseCase.Params>(apiConfig) {

    data class Params(val context: Context, val isRefreshing: Boolean?)

    /**
     * data and AppDependencies must both be non-null. If either is null, the call throws before
     * any Single is built.
     */
    override fun build(data: Params?): Single<ProfessionalListInfo2> {
        val dependencies = AppDependencies.getInstance()
        return dependencies?.let { Single.create(ProfessionalListLoader(it, data!!.isRefreshing)) }!!
                .map(ProfessionalListMapper(dependencies, data))
    }
}
