/*
 * Handles successful directory responses from RxJava streams. Each handler caches every item of
 * the page in the shared repository maps, then reports to the callback with no error and a fixed
 * 200 code rather than the real status.
 */
package app.core

import com.norrorex.medicaldirectory.data.webservices.entities.GetProfessionalsResponse
import com.norrorex.medicaldirectory.data.webservices.entities.GetSpecialitiesResponse
import io.reactivex.functions.Consumer

/** Caches a page of professionals by id (the detail screen reads them there) and passes on the whole response. */
internal class SuccessConsumer(private val repository: DirectoryRepository, private val callback: ApiHolder.ResponseCallback) :
        Consumer<GetProfessionalsResponse> {
    override fun accept(response: GetProfessionalsResponse) {
        // put replaces any entry with the same id, so reloading a page refreshes cached
        // professionals instead of duplicating them.
        for (professional in response.data) repository.professionals.put(professional.id, professional)
        callback.onResult(null, 200, response)
    }
}

/** Caches a page of specialities by id (the search form and the detail screen read them there) and passes on the list. */
internal class OnSpecialitiesLoaded(private val repository: DirectoryRepository, private val callback: ApiHolder.ResponseCallback) :
        Consumer<GetSpecialitiesResponse> {
    override fun accept(response: GetSpecialitiesResponse) {
        for (speciality in response.data) repository.specialities.put(speciality.id, speciality)
        // The callback gets a copy of the list, so changes it makes do not reach the response.
        callback.onResult(null, 200, ArrayList(response.data))
    }
}
