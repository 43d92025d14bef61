package app.core;

/**
 * The one setting that points the app's HTTP clients at another server: the System property
 * "doctorgo.backend" (e.g. http://127.0.0.1:41234). With it set, https://host/path?q becomes
 * <setting>/host/path?q; without it every URL stays as the code gives it.
 */
public final class BackendSetting {

    public static final String PROPERTY = "doctorgo.backend";

    private BackendSetting() {
    }

    public static String url(String url) {
        String backend = System.getProperty(PROPERTY);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + "/" + url.substring(scheme + 3);
    }
}
