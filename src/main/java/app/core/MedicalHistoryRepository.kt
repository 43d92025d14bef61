/*
 * Declares the reactive contract for reading and editing a user's medical history. Allergies,
 * diseases, medications and appointments each get a list fetch, a lookup by id, add, update and
 * delete, with single results as Single and deletes as Completable.
 */
package app.core

import com.seldano.chat.data.webservices.entities.GetReferralsResponse
import com.seldano.chat.data.webservices.entities.GetReportsResponse
import io.reactivex.Completable
import io.reactivex.Single

interface MedicalHistoryRepository {
    fun getAllergies(): Single<List<Allergy>>
    fun getAllergyById(id: Long): Single<Allergy>
    fun addAllergy(allergy: Allergy): Single<Allergy>
    fun updateAllergy(allergy: Allergy): Single<Allergy>
    fun deleteAllergy(id: Long): Completable

    fun getDiseases(): Single<List<Disease>>
    fun getDiseaseById(id: Long): Single<Disease>
    fun addDisease(disease: Disease): Single<Disease>
    fun updateDisease(disease: Disease): Single<Disease>
    fun deleteDisease(id: Long): Completable

    fun getMedications(): Single<List<Medication>>
    fun getMedicationById(id: Long): Single<Medication>
    fun addMedication(medication: Medication): Single<Medication>
    fun updateMedication(medication: Medication): Single<Medication>
    fun deleteMedication(id: Long): Completable

    fun getAppointments(): Single<List<Appointment>>
    fun getAppointmentById(id: Long): Single<Appointment>
    fun addAppointment(appointment: Appointment): Single<Appointment>
    /**
     * The only nullable parameter here; the implementation then sends a null id and a null body.
     */
    fun updateAppointment(appointment: Appointment?): Single<Appointment>
    fun deleteAppointment(id: Long): Completable

    /**
     * Read-only, and unlike the four groups above they return the web-service response types
     * unmapped.
     */
    fun getReports(): Single<GetReportsResponse>
    fun getReferrals(): Single<GetReferralsResponse>
}
