/*
 * Picks the delay source once, when the class loads. It uses NoDelay unless the
 * kotlinx.coroutines.main.delay system property is true.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class DefaultDelay {
    @NotNull
    public static final ContextElement delay;
    public static final boolean useMainDelay;

    static {
        ContextElement selectedDelay;
        if (!(useMainDelay = Coroutines.systemProp("kotlinx.coroutines.main.delay", false))) {
            selectedDelay = NoDelay.INSTANCE;
        } else {
            AbstractTask mainDispatcher = Dispatchers.getMain();
            // The main dispatcher is used only if it is a ContextElement and its immediate form is
            // not a DirectoryDispatcher.
            selectedDelay = !(mainDispatcher.getImmediate() instanceof DirectoryDispatcher) && mainDispatcher instanceof ContextElement ? (ContextElement) mainDispatcher : NoDelay.INSTANCE;
        }

        delay = selectedDelay;
    }
}
