package app.core;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemeContextWrapper extends ContextWrapper {
    public static final Object LOCK = new Object();

    /**
     * Returns the given context; runs the resources check first when neither the context
     * nor its resources are one of the known wrappers.
     */
    public static Context wrap(Context context) {
        // The context is always returned unchanged. Only whether the check runs depends on the
        // wrapper types.
        if (!(context instanceof ThemeContextWrapper) && !(context.getResources() instanceof CompatWrapper)
                && !(context.getResources() instanceof ResourcesWrapper)) {
            ResourcesWrapper.check();
        }
        return context;
    }

    protected ThemeContextWrapper() {
        super(null);
    }
}
