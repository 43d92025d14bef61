/*
 * Adds nothing to ValueSource; it only gives the type a narrower name.
 */
package app.core;

public interface DayOfWeekSource extends ValueSource {
}
