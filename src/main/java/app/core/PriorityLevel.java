/*
 * Two priority levels, each carrying a lowercase string value.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public enum PriorityLevel {
    NONE("none"),
    HIGH("high");
    
    @NotNull
    public final String value;

    PriorityLevel(String value) {
        this.value = value;
    }
}
