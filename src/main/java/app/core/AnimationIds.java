package app.core;

/**
 * Holds one int per animation resource, each set from the R.anim field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class AnimationIds {

    public static final int mediquomd_hold = R.anim.mediquomd_hold;

    public static final int mediquomd_right_side_in = R.anim.mediquomd_right_side_in;

    public static final int mediquomd_right_side_out = R.anim.mediquomd_right_side_out;
}
