/*
 * Subclass of DefaultSourceStub that always passes null to its parent; the marker constructor
 * ignores its argument.
 */
package app.core;

public class EmptyNavigator extends DefaultSourceStub {
    public EmptyNavigator(ConstructorMarker marker) {
        this();
    }

    public EmptyNavigator() {
        super(null);
    }
}
