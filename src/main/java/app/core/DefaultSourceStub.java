package app.core;

public class DefaultSourceStub extends BaseSource {

    /**
     * The base source always receives null.
     */
    public DefaultSourceStub() {
        super(null);
    }

    // Same as the no-argument constructor; the marker is ignored.
    public DefaultSourceStub(ConstructorMarker marker) {
        this();
    }
}
