/*
 * Gives Java code named int constants for string resources. Because the class is in package
 * app.core and imports no R, each R.string here resolves to the R class of app.core. The values
 * are resource ids, not text: the text comes from Resources.getString or TextView.setText at the
 * time of use, in the current configuration. All members are static finals set once, when the
 * class is first initialized.
 */
package app.core;

/**
 * Holds one int per string resource, each set from the R.string field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class StringIds {

    /**
     * Fields run in ASCII order of their names, mediquomd_ before seldano_ and an underscore
     * before letters, as in prescription_empty before prescriptions; a new field goes where its
     * name sorts.
     */
    public static final int mediquomd_doctors_and_services_choosen_coverage = R.string.mediquomd_doctors_and_services_choosen_coverage;

    public static final int mediquomd_doctors_and_services_choosen_speciality = R.string.mediquomd_doctors_and_services_choosen_speciality;

    public static final int mediquomd_doctors_and_services_medico_cuadro = R.string.mediquomd_doctors_and_services_medico_cuadro;

    public static final int mediquomd_doctors_and_services_title_coverage = R.string.mediquomd_doctors_and_services_title_coverage;

    public static final int mediquomd_doctors_and_services_title_speciality = R.string.mediquomd_doctors_and_services_title_speciality;

    public static final int mediquomd_location_picker_title = R.string.mediquomd_location_picker_title;

    public static final int mediquomd_professional_appointment_request = R.string.mediquomd_professional_appointment_request;

    public static final int mediquomd_professional_center_title = R.string.mediquomd_professional_center_title;

    public static final int mediquomd_professional_medical_appointment = R.string.mediquomd_professional_medical_appointment;

    public static final int mediquomd_professional_medical_call = R.string.mediquomd_professional_medical_call;

    public static final int mediquomd_professional_professional_title = R.string.mediquomd_professional_professional_title;

    public static final int mediquomd_search_empty_results_title = R.string.mediquomd_search_empty_results_title;

    /**
     * Each field mirrors exactly one resource of the same name, so renaming or deleting a string
     * in the resources stops this class compiling until its field is renamed or removed too.
     */
    public static final int seldano_chat_cancel_videocall = R.string.seldano_chat_cancel_videocall;

    public static final int seldano_chat_professional_not_found_message = R.string.seldano_chat_professional_not_found_message;

    public static final int seldano_chat_professional_not_found_message_accept_option = R.string.seldano_chat_professional_not_found_message_accept_option;

    public static final int seldano_chat_request_videocall = R.string.seldano_chat_request_videocall;

    public static final int seldano_collegiate_number = R.string.seldano_collegiate_number;

    public static final int seldano_doctor_profile_titlebar = R.string.seldano_doctor_profile_titlebar;

    public static final int seldano_edit_permissions_write_external = R.string.seldano_edit_permissions_write_external;

    /**
     * seldano_locale is an id like the rest: the value it names comes from the resources picked
     * for the device's configuration, while this int stays the same across locales.
     */
    public static final int seldano_locale = R.string.seldano_locale;

    public static final int seldano_medical_history_allergies = R.string.seldano_medical_history_allergies;

    public static final int seldano_medical_history_cancel = R.string.seldano_medical_history_cancel;

    public static final int seldano_medical_history_delete = R.string.seldano_medical_history_delete;

    public static final int seldano_medical_history_delete_confirmation = R.string.seldano_medical_history_delete_confirmation;

    public static final int seldano_medical_history_medications = R.string.seldano_medical_history_medications;

    public static final int seldano_medical_history_prescription_empty = R.string.seldano_medical_history_prescription_empty;

    public static final int seldano_medical_history_prescription_error = R.string.seldano_medical_history_prescription_error;

    public static final int seldano_medical_history_prescriptions = R.string.seldano_medical_history_prescriptions;

    public static final int seldano_medical_history_prescriptions_date = R.string.seldano_medical_history_prescriptions_date;

    public static final int seldano_medical_history_referral_file_name = R.string.seldano_medical_history_referral_file_name;

    public static final int seldano_medical_history_referrals = R.string.seldano_medical_history_referrals;

    public static final int seldano_medical_history_report_file_name = R.string.seldano_medical_history_report_file_name;

    public static final int seldano_medical_history_reports = R.string.seldano_medical_history_reports;

    public static final int seldano_medical_history_required = R.string.seldano_medical_history_required;

    public static final int seldano_permissions_notification_go_settings_title = R.string.seldano_permissions_notification_go_settings_title;

    public static final int seldano_permissions_notification_pending_subtitle_text = R.string.seldano_permissions_notification_pending_subtitle_text;

    public static final int seldano_permissions_notification_title_bar = R.string.seldano_permissions_notification_title_bar;

    /**
     * seldano_settings ends the list; the class is final with only the implicit public
     * constructor, and no instance is ever needed since every member is static.
     */
    public static final int seldano_settings = R.string.seldano_settings;
}
