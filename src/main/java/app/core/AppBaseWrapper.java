package app.core;

/**
 * Adds nothing to ScopedBase; the builder goes straight to the base constructor.
 */
public class AppBaseWrapper extends ScopedBase {
    /**
     * Instantiates a new scope base wrapper.
     *
     * @param builder The builder handed on to the base class.
     */
    public AppBaseWrapper(ComponentBuilder builder) {
        super(builder);
    }

}
