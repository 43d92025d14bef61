package app.core;

/**
 * Converts a float into its display string; implementations choose the format.
 */
public interface ValueFormatter {
    String format(float f);
}
