package backend;

import java.io.IOException;

/** The replacement backend as the tests and the start command run it: one server, every area's routes. */
public final class BackendServer {

    public final Backend backend = new Backend();
    public final Accounts accounts = new Accounts();
    public String url;

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        // Each area adds its routes here, one line each.
        s.url = s.backend.start();
        return s;
    }

    public void stop() {
        backend.stop();
    }
}
