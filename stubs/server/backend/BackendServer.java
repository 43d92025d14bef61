package backend;

import java.io.IOException;

/** The replacement backend as the tests and the start command run it: one server, every area's routes. */
public final class BackendServer {

    public final Backend backend = new Backend();
    public final Accounts accounts = new Accounts();
    public SignInRoutes signIn;
    public VideoRoutes video;
    public HomeRoutes home;
    public ChatRoutes chat;
    public DirectoryRoutes directory;
    public MedicalHistoryRoutes medicalHistory;
    public String url;

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        // Each area adds its routes here, one line each.
        s.signIn = SignInRoutes.register(s);
        s.video = VideoRoutes.register(s);
        s.home = HomeRoutes.register(s);
        s.chat = ChatRoutes.register(s);
        s.directory = DirectoryRoutes.register(s);
        s.medicalHistory = MedicalHistoryRoutes.register(s);
        s.url = s.backend.start();
        return s;
    }

    public void stop() {
        backend.stop();
    }
}
