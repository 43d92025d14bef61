/*
 * Maps backend speciality ids to lowercase codes and code lists to Int bit masks, both by linear
 * scans of values().
 */
package app.core

/**
 * The professionals' specialities: value is the backend's speciality id, code the lowercase name
 * used in analytics and in the list filters ("veterinary,ethology"). The declaration order gives
 * each speciality its filter bit (1 shl ordinal).
 */
enum class SpecialityCodes(val value: Int) {
    GENERAL_MEDICINE(16),
    PEDIATRICS(2),
    PSYCHOLOGY(3),
    SPORTS_MEDICINE(12),
    CUSTOMER_CARE(8),
    MEDICAL_SUPPORT(13),
    PERSONAL_TRAINING(67),
    COMMERCIAL(61),
    MEDICAL_APPOINTMENT(14),
    CARDIOLOGY(4),
    GYNECOLOGY(5),
    PHARMACY(17),
    SEXOLOGY(18),
    NUTRITION(20),
    FERTILITY_CONSULTANT(21),
    NURSING(22),
    MEDICAL_ADVISOR(24),
    CUSTOMER_CARE_ISALUD(60),
    VETERINARY(62),
    ETHOLOGY(63),
    DOCTOR_GO_HEALTH_ADVISOR(64),
    FITNESS_COACHING(65),
    NUTRITIONAL_COACHING(68),
    ANIMAL_NUTRITION(69),
    MEDICAL_MANAGER(70),
    COACH_MENTAL(66);

    val code: String get() = name.lowercase()

    companion object {
        @JvmField
        val instance = this

        /** The code of a speciality id; null for an unknown or missing id. */
        @JvmStatic
        fun code(id: Int?): String? = values().firstOrNull { it.value == id }?.code

        fun getCodeFor(id: Int): String? = code(id)

        /** The filter mask of a comma-separated list of codes; 0 for none. */
        @JvmStatic
        fun mask(codes: String?): Int = codes.orEmpty().split(",").map { it.trim() }
            .mapNotNull { code -> values().firstOrNull { it.code == code } }
            .fold(0) { mask, speciality -> mask or (1 shl speciality.ordinal) }
    }
}
