/*
 * Java constants that copy colour resource ids for code that refers to them through this class.
 * Each value is a resource id, not a colour. Resolve it with ContextCompat.getColor or
 * Resources.getColor before setting it on a view. A field naming a colour resource that does not
 * exist fails to compile, so add the resource first.
 */
package app.core;

/**
 * Holds one int per colour resource, each set from the R.color field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class ColorIds {

    public static final int colorAccent = R.color.colorAccent;

    public static final int colorPrimary = R.color.colorPrimary;

    public static final int medipremiumGray = R.color.medipremiumGray;

    public static final int medipremiumMediumTurquoise = R.color.medipremiumMediumTurquoise;

    public static final int norrorex_medicaldir_base_color = R.color.norrorex_medicaldir_base_color;

    public static final int seldano_base_color = R.color.seldano_base_color;

    public static final int seldano_black_title = R.color.seldano_black_title;

    public static final int seldano_light_gray = R.color.seldano_light_gray;

    public static final int seldano_message_background_color_mine = R.color.seldano_message_background_color_mine;

    public static final int seldano_message_text_color_mine = R.color.seldano_message_text_color_mine;

    public static final int seldano_message_text_color_their = R.color.seldano_message_text_color_their;

    public static final int seldano_message_time_text_color_mine = R.color.seldano_message_time_text_color_mine;

    /**
     * The five severity levels are separate fields with no array, so code that picks one by level
     * number has to map 1 to 5 itself.
     */
    public static final int seldano_severity1 = R.color.seldano_severity1;

    public static final int seldano_severity2 = R.color.seldano_severity2;

    public static final int seldano_severity3 = R.color.seldano_severity3;

    public static final int seldano_severity4 = R.color.seldano_severity4;

    public static final int seldano_severity5 = R.color.seldano_severity5;

    public static final int seldano_status_doctor_green = R.color.seldano_status_doctor_green;

    public static final int seldano_status_doctor_red = R.color.seldano_status_doctor_red;

    public static final int seldano_status_gray = R.color.seldano_status_gray;
}
