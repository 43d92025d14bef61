/*
 * Static final fields, each copied from R.id when the class is initialised.
 */
package app.core;

/**
 * Holds one int per view id, each set from the R.id field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class ViewIds5 {

    public static final int doctor_photo = R.id.doctor_photo;

    public static final int tvDate = R.id.tvDate;

    public static final int tvProfessional = R.id.tvProfessional;

    public static final int tvTime = R.id.tvTime;
}
