/*
 * Navigator subclass whose constructors both pass null to the parent.
 */
package app.core;

public class NullSafeTask extends EmptyNavigator {
    public NullSafeTask() {
        super(null);
    }

    public NullSafeTask(ConstructorMarker marker) {
        this();
    }
}
