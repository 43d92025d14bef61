/*
 * Turns the app's own exit calls into a thrown ProcessExit. The Trap security manager looks for
 * the app's packages on the caller's stack, sets a flag and throws. AppDriver installs it, catches
 * the exception after each looper slice and reads the flag with takeEnded(), restarting the app's
 * process when it was set.
 */
package testing;

import java.security.Permission;

/**
 * The app ends its own process on a reset (NavigationLauncher.resetApp: start Splash, then Runtime.exit), and
 * Android starts the requested Splash in a new process. In the one test JVM that exit is turned into this
 * exception, thrown where the app calls it; the driver then starts the app's process again (the Application's
 * onCreate) and brings the requested Splash to the front. Exits that don't come from the app's code (the test
 * runner's own) pass.
 */
public final class ProcessExit extends SecurityException {

    /**
     * Set by the trap on whatever thread exits and cleared only by takeEnded, so one exit is
     * reported once.
     */
    private static volatile boolean ended;

    private ProcessExit() {
        super("the app ended its process");
    }

    /** Installs the trap once (JDK 17 allows a security manager at run time; later JDKs need -Djava.security.manager=allow). */
    @SuppressWarnings("removal")
    static synchronized void trap() {
        // A second call leaves an installed trap in place.
        if (System.getSecurityManager() instanceof Trap) return;
        try {
            System.setSecurityManager(new Trap());
        } catch (UnsupportedOperationException e) {
            System.err.println("[ProcessExit] no security manager allowed: an app reset ends the test JVM");
        }
    }

    /** Whether the app ended its process since the last call (app code may catch the exception itself). */
    static boolean takeEnded() {
        boolean was = ended;
        ended = false;
        return was;
    }

    /** Whether the throwable, or one of its causes, is the app's process end. */
    public static boolean ended(Throwable t) {
        // Follows the cause chain, since the exception can reach the driver wrapped in another.
        for (; t != null; t = t.getCause()) if (t instanceof ProcessExit) return true;
        return false;
    }

    @SuppressWarnings("removal")
    private static final class Trap extends SecurityManager {
        /**
         * Both permission checks allow everything, so the trap changes nothing but exits.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The first frame from the app's packages decides. An exit with no such frame, like
            // the test runner's own, returns and so goes ahead.
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                String c = frame.getClassName();
                if (c.startsWith("app.core.") || c.startsWith("com.allavik.") || c.startsWith("com.seldano.")
                        || c.startsWith("com.norrorex.")) {
                    ended = true;
                    throw new ProcessExit();
                }
            }
        }
    }
}
