/*
 * Produces the professional lists grouped by type, preferring the cached copy unless a refresh is
 * requested. On a miss it fetches one list per endpoint in the cached setup on the io scheduler
 * and zips them in setup order. On the main thread it then replaces the cached JSON and emits the
 * result. If fetching fails it falls back to the cache; with no cache it sets
 * ProfessionalList.loadFailed, toasts either the error message or a not-connected notice, and
 * emits the error.
 */
package app.core

import com.seldano.chat.domain.entities.Professional

import android.widget.Toast
import com.google.gson.Gson
import com.seldano.chat.views.professionallilst.ProfessionalList
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfessionalListLoader(val dependencies: AppDependencies, val isRefreshing: Boolean?) : SingleOnSubscribe<ProfessionalListInfo2> {

    override fun subscribe(emitter: SingleEmitter<ProfessionalListInfo2>) {
        // isRefreshing must be non-null, and true skips the cache read so that a fresh fetch
        // always runs.
        val professionalListInfo = if (!isRefreshing!!) ChatCache.getProfessionalListInfo(dependencies.context) else null
        if (professionalListInfo != null) {
            emitter.onSuccess(professionalListInfo)
        } else {
            val setup = ChatCache.getSetup(dependencies.context)
            // Sources are added in the order of setup.professionalList, which
            // ProfessionalListZipper relies on to pair each result with its type by index.
            val sources = mutableListOf<Single<List<Professional>>>()
            if (setup != null) {
                setup.professionalList.forEach {
                    sources.add(dependencies.professionalsService.fetchProfessionals(it.endpoint))
                }
            }
            Single.zip(sources, ProfessionalListZipper(setup))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer { professionalDisplayInfo ->
                                val professionalListInfo = ProfessionalListInfo2(professionalDisplayInfo as MutableList<ProfessionalDisplayInfo>)
                                // Saving happens before emitting, so a subscriber reacting to the
                                // result already finds the new JSON stored under this key.
                                ChatCache.remove(dependencies.context, "professionalListInfoByType")
                                ChatCache.save(dependencies.context, "professionalListInfoByType", Gson().toJson(professionalListInfo))
                                emitter.onSuccess(professionalListInfo)
                            },
                            Consumer { error ->
                                error.localizedMessage
                                // On failure a cached list, even a stale one, is emitted as a
                                // success, so subscribers never see the error.
                                val professionalListInfo = ChatCache.getProfessionalListInfo(dependencies.context)
                                if (professionalListInfo != null) {
                                    emitter.onSuccess(professionalListInfo)
                                } else {
                                    emitter.setCancellable(null)
                                    // Without a cache the emitter receives the error, and
                                    // loadFailed records the failure.
                                    ProfessionalList.loadFailed = true
                                    val isConnected = CacheVersion.isConnected(dependencies.context)
                                    if (isConnected) {
                                        Toast.makeText(dependencies.context, error.message.toString(), Toast.LENGTH_LONG).show()
                                    } else if (!isConnected) {
                                        Toast.makeText(dependencies.context, R_string_drawer.seldano_not_connected, Toast.LENGTH_LONG).show()
                                    }
                                    emitter.onError(error)
                                }
                            })
        }
    }
}
