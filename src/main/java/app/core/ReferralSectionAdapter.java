/*
 * Binds the modular section adapter to ReferralItem without adding any behavior.
 */
package app.core;

public final class ReferralSectionAdapter extends SectionAdapters.ModularSectionAdapter<ReferralItem>{}
