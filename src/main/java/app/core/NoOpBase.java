/*
 * Abstract base whose toString prints the runtime subclass's full name followed by "(NOP)".
 */
package app.core;

public abstract class NoOpBase extends NopPlaceholderSerializable implements NopMarker {
    public static final long serialVersionUID = 9044267456635152283L;

    @Override
    public String toString() {
        return getClass().getName() + "(NOP)";
    }
}
