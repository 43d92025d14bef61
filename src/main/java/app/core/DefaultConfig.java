/*
 * Config whose parent constructor receives null; the marker constructor delegates unchanged.
 */
package app.core;

public class DefaultConfig extends Config {
    public DefaultConfig() {
        super(null);
    }

    public DefaultConfig(ConstructorMarker marker) {
        this();
    }
}
