/*
 * Turns each list response of the medical history API into the domain list the screens take, and
 * replaces the matching list on MedicalHistoryRepositoryImpl with those same items. Each mapper is
 * an RxJava Function, so it runs as a map step of a request chain. The repository list changes
 * only when a response arrives and maps without throwing. Because each list is cleared and then
 * filled, it holds exactly the rows of the last response, never a mix of old and new rows.
 */
package app.core

import com.seldano.chat.data.webservices.entities.GetAllergiesResponse
import com.seldano.chat.data.webservices.entities.GetBMIResponse
import com.seldano.chat.data.webservices.entities.GetDiseasesResponse
import com.seldano.chat.data.webservices.entities.GetMedicationsResponse
import io.reactivex.functions.Function

// The list responses of the medical history API as the screens show them; each list also becomes
// the repository's cache, which the by-id lookups of the detail screens read.

internal class AllergiesMapper(private val repository: MedicalHistoryRepositoryImpl) :
    Function<GetAllergiesResponse, List<Allergy>> {
    override fun apply(response: GetAllergiesResponse): List<Allergy> {
        // Fields are copied one to one. An empty data list gives an empty result, and the cache
        // below is emptied too.
        val allergies = response.data.map { Allergy(it.id, it.name, it.typeId, it.description) }
        // The mapping above finishes before the clear, so a row that fails to map leaves the
        // previous cache as it was.
        repository.allergies.clear()
        repository.allergies.addAll(allergies)
        return allergies
    }
}

internal class DiseasesMapper(private val repository: MedicalHistoryRepositoryImpl) :
    Function<GetDiseasesResponse, List<Disease>> {
    override fun apply(response: GetDiseasesResponse): List<Disease> {
        // A missing description becomes the empty string; code and category pass through as the
        // response gives them.
        val diseases = response.data.map { Disease(it.id, it.name, it.description.orEmpty(), it.code, it.category) }
        repository.diseases.clear()
        repository.diseases.addAll(diseases)
        return diseases
    }
}

internal class MedicationsMapper(private val repository: MedicalHistoryRepositoryImpl) :
    Function<GetMedicationsResponse, List<Medication>> {
    override fun apply(response: GetMedicationsResponse): List<Medication> {
        // A missing dosage or missing instructions become empty strings in the Medication's
        // posology and details.
        val medications = response.data.map {
            Medication(it.id, it.name, it.dosage.orEmpty(), it.instructions.orEmpty())
        }
        repository.medications.clear()
        repository.medications.addAll(medications)
        return medications
    }
}

internal class AppointmentsMapper(private val repository: MedicalHistoryRepositoryImpl) :
    Function<GetBMIResponse, List<Appointment>> {
    override fun apply(response: GetBMIResponse): List<Appointment> {
        // The rows of the BMI response (height, weight, bmi, date, notes) become the Appointment
        // items that the repository keeps as its appointments list.
        val appointments = response.data.map { Appointment(it.id, it.height, it.weight, it.bmi, it.date, it.notes) }
        repository.appointments.clear()
        repository.appointments.addAll(appointments)
        return appointments
    }
}
