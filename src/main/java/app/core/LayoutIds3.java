/*
 * Its one field copies the same R.layout field as LayoutIds.seldano_item_medical_history_report,
 * so both hold one value.
 */
package app.core;

/**
 * Holds one int per layout, each set from the R.layout field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class LayoutIds3 {

    public static final int seldano_item_medical_history_report = R.layout.seldano_item_medical_history_report;
}
