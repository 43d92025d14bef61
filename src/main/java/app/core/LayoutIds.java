/*
 * Static final ints copied one-to-one from R.layout, so any of them can go wherever R.layout's own
 * field would, such as setContentView or inflate. The names run in strict alphabetical order
 * across both prefixes, with activity names before item, layout and vc names inside each prefix;
 * LayoutIds2 carries the same order on.
 */
package app.core;

/**
 * Holds one int per layout, each set from the R.layout field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class LayoutIds {

    /**
     * The mediquomd_ group: seven activity layouts, then its single item layout.
     */
    public static final int mediquomd_activity_base = R.layout.mediquomd_activity_base;

    public static final int mediquomd_activity_doctor_category = R.layout.mediquomd_activity_doctor_category;

    public static final int mediquomd_activity_location_picker = R.layout.mediquomd_activity_location_picker;

    public static final int mediquomd_activity_professional = R.layout.mediquomd_activity_professional;

    public static final int mediquomd_activity_professional_search = R.layout.mediquomd_activity_professional_search;

    public static final int mediquomd_activity_professionals = R.layout.mediquomd_activity_professionals;

    public static final int mediquomd_activity_specialities = R.layout.mediquomd_activity_specialities;

    public static final int mediquomd_item_doctor_categories_list = R.layout.mediquomd_item_doctor_categories_list;

    /**
     * The seldano_ activity layouts follow, in alphabetical order (alergy sorts before allergies,
     * doctor_profile before documents).
     */
    public static final int seldano_activity_alergy = R.layout.seldano_activity_alergy;

    public static final int seldano_activity_allergies = R.layout.seldano_activity_allergies;

    public static final int seldano_activity_disease = R.layout.seldano_activity_disease;

    public static final int seldano_activity_diseases = R.layout.seldano_activity_diseases;

    public static final int seldano_activity_doctor_profile = R.layout.seldano_activity_doctor_profile;

    public static final int seldano_activity_documents = R.layout.seldano_activity_documents;

    public static final int seldano_activity_image_viewer = R.layout.seldano_activity_image_viewer;

    public static final int seldano_activity_medical_history = R.layout.seldano_activity_medical_history;

    public static final int seldano_activity_medical_prescription = R.layout.seldano_activity_medical_prescription;

    public static final int seldano_activity_medication = R.layout.seldano_activity_medication;

    public static final int seldano_activity_medications = R.layout.seldano_activity_medications;

    public static final int seldano_activity_permissions_manager = R.layout.seldano_activity_permissions_manager;

    public static final int seldano_activity_professional_list = R.layout.seldano_activity_professional_list;

    public static final int seldano_activity_reports = R.layout.seldano_activity_reports;

    public static final int seldano_activity_web_view = R.layout.seldano_activity_web_view;

    /**
     * The item layouts, with the three medical history rows kept together.
     */
    public static final int seldano_item_medical_history = R.layout.seldano_item_medical_history;

    public static final int seldano_item_medical_history_bmi = R.layout.seldano_item_medical_history_bmi;

    public static final int seldano_item_medical_history_report = R.layout.seldano_item_medical_history_report;

    public static final int seldano_item_schedule = R.layout.seldano_item_schedule;

    /**
     * The one plain layout, then the two vc activity layouts, which close the list.
     */
    public static final int seldano_layout_chat_title_bar = R.layout.seldano_layout_chat_title_bar;

    public static final int seldano_vc_activity_init_videocall = R.layout.seldano_vc_activity_init_videocall;

    public static final int seldano_vc_activity_start_videocall = R.layout.seldano_vc_activity_start_videocall;
}
