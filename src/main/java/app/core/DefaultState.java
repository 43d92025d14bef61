/*
 * Builds a BaseState with null; the marker constructor ignores its argument and delegates to the
 * plain one.
 */
package app.core;

public class DefaultState extends BaseState {

    public DefaultState() {
        super(null);
    }

    public DefaultState(ConstructorMarker marker) {
        this();
    }
}
