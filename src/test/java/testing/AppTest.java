/*
 * Gives every test class the one shared backend and each test a fresh AppDriver. After every test
 * it clears the app's process-wide singletons, so the next test's Application builds them anew.
 */
package testing;

import backend.BackendServer;
import java.io.IOException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: one replacement backend for the whole test JVM (the app's HTTP clients keep the
 * address they first read), started before Robolectric creates the Application; and a driver that runs the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static BackendServer shared;
    protected static BackendServer server;

    protected final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startBackend() throws IOException {
        // Only the first test class starts the server; each later one reuses it and sets the same
        // property again, so the address never changes within the JVM.
        synchronized (AppTest.class) {
            if (shared == null) shared = BackendServer.start();
            System.setProperty("doctorgo.backend", shared.url);
            server = shared;
        }
    }

    /**
     * The chat client (and EMMA's session, kept by its stand-in) lives in statics that outlast the test's Application (the app builds it once per process):
     * dropped after each test, so the next test's App starts its own, as a new process would.
     */
    @After
    public void dropChatClientOfTheProcess() {
        // Each static is set back to null or reset, so the next Application creates new instances
        // instead of reusing ones built for the previous test's Application.
        com.seldano.chat.SeldaNoClient.Companion.setInstance(null);
        app.core.AppDependencies.instance = null;
        app.core.SessionCallbacks.instance = null;
        io.emma.android.EMMA.resetInstance();
    }
}
