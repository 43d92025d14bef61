/*
 * Lists the kinds of medical service. Each kind holds string resource ids for its label, its
 * previous price and its current price, plus a flag for whether it counts as a diagnostic
 * procedure.
 */
package app.core;

import com.yoigo.doctorgo.R;

public enum MedicalServiceType {
    FACE_TO_FACE_CONSULTATION(R.string.quiron_medical_services_face_to_face_consultation_text,
            R.string.quiron_medical_services_price_list_face_to_face_consultation_previous_price,
            R.string.quiron_medical_services_price_list_face_to_face_consultation_price,
            false),
    NON_PRESENTIAL_CONSULTATION(R.string.quiron_medical_services_non_presential_consultation_text,
            R.string.quiron_medical_services_price_list_non_presential_consultation_previous_price,
            R.string.quiron_medical_services_price_list_non_presential_consultation_price,
            false),
    /**
     * Only this constant sets the diagnostic flag to true.
     */
    DIAGNOSTICS_TEST(R.string.quiron_medical_services_diagonostic_procedure_text,
            R.string.quiron_medical_services_price_list_diagnostic_procedure_previous_price,
            R.string.quiron_medical_services_price_list_diagnostic_procedure_price,
            true);

    /**
     * These fields are shared by every use of a constant, because each enum constant exists once.
     */
    public int textResId;
    public int previousPriceResId;
    public int priceResId;
    public boolean diagnostic;

    /**
     * Enum constructors are implicitly private; arguments come in the order label, previous price,
     * price, diagnostic flag.
     */
    MedicalServiceType(int textResId, int previousPriceResId, int priceResId, boolean diagnostic) {
        this.textResId = textResId;
        this.previousPriceResId = previousPriceResId;
        this.priceResId = priceResId;
        this.diagnostic = diagnostic;
    }
}
