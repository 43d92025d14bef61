/*
 * Re-exports, as constants of this package, the string resource ids for the medical-history
 * screens and the not-connected message.
 */
package app.core;

/**
 * Holds one int per string resource, each set from the R.string field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class R_string_drawer {

    /**
     * Each constant copies its R field, so renaming or removing the resource breaks compilation
     * here rather than failing at runtime.
     */
    public static final int seldano_medical_history_allergies = R.string.seldano_medical_history_allergies;

    /**
     * The six allergy severity labels, levels 0 to 5, are separate fields with no array or lookup
     * here. Code that picks a label by level must map the number to one of them itself.
     */
    public static final int seldano_medical_history_allergies_severity0 = R.string.seldano_medical_history_allergies_severity0;

    public static final int seldano_medical_history_allergies_severity1 = R.string.seldano_medical_history_allergies_severity1;

    public static final int seldano_medical_history_allergies_severity2 = R.string.seldano_medical_history_allergies_severity2;

    public static final int seldano_medical_history_allergies_severity3 = R.string.seldano_medical_history_allergies_severity3;

    public static final int seldano_medical_history_allergies_severity4 = R.string.seldano_medical_history_allergies_severity4;

    public static final int seldano_medical_history_allergies_severity5 = R.string.seldano_medical_history_allergies_severity5;

    public static final int seldano_medical_history_bmi_short = R.string.seldano_medical_history_bmi_short;

    public static final int seldano_medical_history_cancel = R.string.seldano_medical_history_cancel;

    public static final int seldano_medical_history_delete = R.string.seldano_medical_history_delete;

    public static final int seldano_medical_history_delete_confirmation = R.string.seldano_medical_history_delete_confirmation;

    public static final int seldano_medical_history_diseases = R.string.seldano_medical_history_diseases;

    public static final int seldano_medical_history_required = R.string.seldano_medical_history_required;

    public static final int seldano_medical_history_title = R.string.seldano_medical_history_title;

    public static final int seldano_not_connected = R.string.seldano_not_connected;
}
