/*
 * Implements the medical history repository over a remote API, sending each request with a bearer
 * token from the injected dependencies and keeping four in-memory lists of allergies, diseases,
 * medications and appointments. Add calls append the item the server returns, update calls replace
 * the cached entry whose id matches the response, and delete calls drop matching ids once the
 * server completes. Lookups by id read only these lists and never call the API, so they find only
 * what was placed there earlier. List fetches hand the response to a mapper built with this
 * repository, and reports and referrals pass through as returned.
 */
package app.core

import com.seldano.chat.data.webservices.endpoints.MedicalHistoryApi
import com.seldano.chat.data.webservices.entities.ExternalAllergy
import com.seldano.chat.data.webservices.entities.ExternalBMI
import com.seldano.chat.data.webservices.entities.ExternalDisease
import com.seldano.chat.data.webservices.entities.ExternalMedication
import com.seldano.chat.data.webservices.entities.GetReferralsResponse
import com.seldano.chat.data.webservices.entities.GetReportsResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.util.NoSuchElementException

internal class MedicalHistoryRepositoryImpl constructor(
    val api: MedicalHistoryApi,
    val appDependencies: AppDependencies
) : MedicalHistoryRepository {

    /**
     * Shared by all methods and public, so code holding this repository can reach them. Within
     * this class they change only in map or doOnComplete callbacks, which run after a subscribed
     * request succeeds.
     */
    val allergies = mutableListOf<Allergy>()
    val diseases = mutableListOf<Disease>()
    val medications = mutableListOf<Medication>()
    val appointments = mutableListOf<Appointment>()

    /**
     * The mapper is constructed with this repository, which gives it access to the lists above.
     */
    override fun getAllergies(): Single<List<Allergy>> =
        api.getAllergies("Bearer ${appDependencies.userData?.jwt}")
            .map(AllergiesMapper(this))

    /**
     * Searches only the cached list. An id missing from it yields an error Single with
     * NoSuchElementException even if the server has that allergy, and no request is made.
     */
    override fun getAllergyById(id: Long): Single<Allergy> {
        return allergies.firstOrNull {
            it.id == id
        }?.let {
            Single.just(it)
        } ?: Single.error(NoSuchElementException("No allergy with id $id."))
    }

    /**
     * Unlike the other add methods, this sends the fields as separate arguments, converts severity
     * with toString, and does not need userhash.
     */
    override fun addAllergy(allergy: Allergy): Single<Allergy> =
        api.postAllergy(
            "Bearer ${appDependencies.userData?.jwt}",
            allergy.name,
            allergy.severity.toString(),
            allergy.details
        ).map { response ->
            val (id, name, typeId, description) = response.data
            // Built from the response rather than the argument, so the cached allergy carries the
            // id the server returned.
            Allergy(id, name, typeId, description).also {
                allergies.add(it)
            }
        }

    override fun updateAllergy(allergy: Allergy): Single<Allergy> {
        // Read when the method is called, not on subscription. A null userhash returns an error
        // Single before any request is built.
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.putAllergy(
            "Bearer ${appDependencies.userData?.jwt}",
            allergy.id,
            ExternalAllergy(
                allergy.id,
                allergy.name,
                allergy.severity,
                allergy.details,
                userhash
            )
        ).map { response ->
            val index = allergies.indexOfFirst { it.id == response.data.id }
            if (index != -1) {
                val (id, name, typeId, description) = response.data
                Allergy(id, name, typeId, description).also {
                    allergies[index] = it
                }
            } else {
                throw NoSuchElementException("No allergy with id $allergy.item.id.")
            }
        }
    }

    override fun deleteAllergy(id: Long): Completable =
        api.deleteAllergy(
            "Bearer ${appDependencies.userData?.jwt}",
            id
        ).doOnComplete {
            // Runs only after the server completes the delete, so a failed request leaves the
            // cache as it was. An id that is not cached is ignored.
            allergies.removeAll {
                it.id == id
            }
        }

    override fun getDiseases(): Single<List<Disease>> =
        api.getDiseases("Bearer ${appDependencies.userData?.jwt}")
            .map(DiseasesMapper(this))

    override fun getDiseaseById(id: Long): Single<Disease> {
        return diseases.firstOrNull {
            it.id == id
        }?.let {
            Single.just(it)
        } ?: Single.error(NoSuchElementException("No disease with id $id."))
    }

    override fun addDisease(disease: Disease): Single<Disease> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.postDisease(
            "Bearer ${appDependencies.userData?.jwt}",
            ExternalDisease(
                disease.id,
                disease.name,
                disease.details,
                disease.diagnosisDate,
                disease.resolutionDate,
                userhash
            )
        ).map { response ->
            val (id, name, description, code, category) = response.item
            // A null description is stored as an empty string. The argument's diagnosis and
            // resolution dates are sent, but the cached Disease uses only the five response
            // fields.
            Disease(id, name, description.orEmpty(), code, category).also {
                diseases.add(it)
            }
        }
    }

    override fun updateDisease(disease: Disease): Single<Disease> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.putDisease(
            "Bearer ${appDependencies.userData?.jwt}",
            disease.id,
            ExternalDisease(
                disease.id,
                disease.name,
                disease.details,
                disease.diagnosisDate,
                disease.resolutionDate,
                userhash
            )
        ).map { response ->
            val index = diseases.indexOfFirst { it.id == response.item.id }
            // Follows the same rule as updateAllergy: a response id missing from the cache turns a
            // successful request into an error.
            if (index != -1) {
                val (id, name, description, code, category) = response.item
                Disease(id, name, description.orEmpty(), code, category).also {
                    diseases[index] = it
                }
            } else {
                throw NoSuchElementException("No disease with id $disease.item.id.")
            }
        }
    }

    override fun deleteDisease(id: Long): Completable =
        api.deleteDisease(
            "Bearer ${appDependencies.userData?.jwt}",
            id
        ).doOnComplete {
            diseases.removeAll {
                it.id == id
            }
        }

    override fun getMedications(): Single<List<Medication>> {
        // The check only fails early; the userhash passed below is read again from the
        // dependencies.
        appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.getMedications(
            "Bearer ${appDependencies.userData?.jwt}",
            appDependencies.userhash,
            null,
            null,
            null
        ).map(MedicationsMapper(this))
    }

    override fun getMedicationById(id: Long): Single<Medication> {
        return medications.firstOrNull {
            it.id == id
        }?.let {
            Single.just(it)
        } ?: Single.error(NoSuchElementException("No medication with id $id."))
    }

    override fun addMedication(medication: Medication): Single<Medication> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.postMedication(
            "Bearer ${appDependencies.userData?.jwt}",
            ExternalMedication(
                medication.id,
                medication.name,
                medication.posology,
                medication.details,
                userhash
            )
        ).map { response ->
            val (id, name, dosage, instructions) = response.item
            // Null dosage and instructions from the server are stored as empty strings.
            Medication(id, name, dosage.orEmpty(), instructions.orEmpty()).also {
                medications.add(it)
            }
        }
    }

    override fun updateMedication(medication: Medication): Single<Medication> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.putMedication(
            "Bearer ${appDependencies.userData?.jwt}",
            medication.id,
            ExternalMedication(
                medication.id,
                medication.name,
                medication.posology,
                medication.details,
                userhash
            )
        ).map { response ->
            val index = medications.indexOfFirst { it.id == response.item.id }
            if (index != -1) {
                val (id, name, dosage, instructions) = response.item
                Medication(id, name, dosage.orEmpty(), instructions.orEmpty()).also {
                    medications[index] = it
                }
            } else {
                throw NoSuchElementException("No medication with id $medication.item.id.")
            }
        }
    }

    override fun deleteMedication(id: Long): Completable =
        api.deleteMedication(
            "Bearer ${appDependencies.userData?.jwt}",
            id
        ).doOnComplete {
            medications.removeAll {
                it.id == id
            }
        }

    override fun getAppointments(): Single<List<Appointment>> {
        appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        // Appointments use the BMI endpoints here and in the methods below, with ExternalBMI as
        // the request body.
        return api.getBMIs(
            "Bearer ${appDependencies.userData?.jwt}",
            appDependencies.userhash,
            null,
            null,
            null
        ).map(AppointmentsMapper(this))
    }

    override fun getAppointmentById(id: Long): Single<Appointment> {
        return appointments.firstOrNull {
            it.id == id
        }?.let {
            Single.just(it)
        } ?: Single.error(NoSuchElementException("No medication with id $id."))
    }

    override fun addAppointment(appointment: Appointment): Single<Appointment> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.postBMI(
            "Bearer ${appDependencies.userData?.jwt}",
            ExternalBMI(
                appointment.id,
                appointment.weight,
                appointment.height,
                appointment.bmi,
                appointment.date,
                appointment.notes,
                userhash
            )
        ).map { response ->
            // ExternalBMI holds weight before height, Appointment holds height before weight
            val (id, weight, height, bmi, date, notes) = response.item
            // For example, a response with weight 70 and height 175 yields an Appointment whose
            // height is 175 and weight is 70.
            Appointment(id, height, weight, bmi, date, notes).also {
                appointments.add(it)
            }
        }
    }

    /**
     * A null appointment still passes the userhash check. The response id then decides which
     * cached entry, if any, is replaced.
     */
    override fun updateAppointment(appointment: Appointment?): Single<Appointment> {
        val userhash = appDependencies.userhash ?: return Single.error(NoSuchElementException("Userhash is null."))
        return api.putBMI(
            "Bearer ${appDependencies.userData?.jwt}",
            appointment?.id,
            appointment?.let {
                ExternalBMI(
                    it.id,
                    it.weight,
                    it.height,
                    it.bmi,
                    it.date,
                    it.notes,
                    userhash
                )
            }
        ).map { response ->
            val index = appointments.indexOfFirst { it.id == response.item.id }
            if (index != -1) {
                val (id, weight, height, bmi, date, notes) = response.item
                Appointment(id, height, weight, bmi, date, notes).also {
                    appointments[index] = it
                }
            } else {
                throw NoSuchElementException("No medication with id $appointment.item.id.")
            }
        }
    }

    override fun deleteAppointment(id: Long): Completable =
        api.deleteBMI(
            "Bearer ${appDependencies.userData?.jwt}",
            id
        ).doOnComplete {
            appointments.removeAll {
                it.id == id
            }
        }

    /**
     * Unlike the other calls, this builds a full URL from the base address for buildMode plus the
     * reports path. It throws NullPointerException at call time when buildMode is null. It reads
     * the token from AppDependencies.instance rather than the injected dependencies.
     */
    override fun getReports(): Single<GetReportsResponse> {
        return api.getReports(
            Coroutines.consultationsBaseUrl(appDependencies.buildMode!!).withTrailingSlash() + "customers/v1/medical-history/reports",
            "Bearer ${AppDependencies.instance?.userData?.jwt}"
        )
    }

    /**
     * The response is returned as it is, and nothing is cached.
     */
    override fun getReferrals(): Single<GetReferralsResponse> {
        return api.getReferrals(
            "Bearer ${appDependencies.userData?.jwt}"
        )
    }
}
