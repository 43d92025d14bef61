/*
 * Builds its base state holder with null; the marker-taking constructor just delegates.
 */
package app.core;

public class DefaultStateHolder extends BaseStateHolder {
    public DefaultStateHolder() {
        super(null);
    }

    public DefaultStateHolder(ConstructorMarker marker) {
        this();
    }
}
