/*
 * Re-exports the one plurals resource id as a constant, so it can be referenced from this package.
 */
package app.core;

/**
 * Holds one int per plurals resource, each set from the R.plurals field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class PluralIds {

    public static final int mediquomd_search_results = R.plurals.mediquomd_search_results;
}
