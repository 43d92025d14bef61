/*
 * Analytics event kinds, each carrying a string value that here equals the constant's name.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public enum AnalyticsEventType {
    CUSTOM_REGISTER_EVENT("CUSTOM_REGISTER_EVENT");

    @NotNull
    public final String value;

    AnalyticsEventType(String s) {
        value = s;
    }
}
