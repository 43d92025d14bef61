package backend;

// Home area of the replacement backend: the guest users a user invited with his invitation code (list and
// deletion), the health portal's "user access" (a portal login turns into the app's session; 471/472 when the
// user or the user's invitation was unsubscribed), the company's HTML banner ad and the profile the complete-profile
// form sends (through the chat client's customer API).
// The portal's own login page is the portal's part: a run or test signs a user in to it with portalLogin(hash),
// which gives the token the page hands back to the app ("?usuario=<token>").

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeRoutes {

    static final String API = "api.clinic-platform.example";
    static final String CORE = "corev2.clinic-platform.example";
    static final String[] CUSTOMER_HOSTS = SignInRoutes.CUSTOMER_HOSTS;

    /** The company's HTML banner ad (GET html-ad); null = the company has none (404). */
    public volatile String bannerHtml =
            "<div style=\"background:#1565C0;color:#FFFFFF;padding:16px;font-family:sans-serif\">"
                    + "Consulta tu cobertura dental</div>";
    /** Portal auth tokens (what the portal page hands back as "usuario") -> user hash. */
    public final Map<String, String> portalTokens = new ConcurrentHashMap<>();
    /** The installation guid of each user-access call, by user hash. */
    public final Map<String, String> accessInstallations = new ConcurrentHashMap<>();

    private final Accounts accounts;

    private HomeRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public static HomeRoutes register(BackendServer s) {
        HomeRoutes r = new HomeRoutes(s.accounts);
        Backend b = s.backend;
        b.on("GET", API + "/whitelabel/v1/invited/users/{invitationcode}", r::invitedUsers);
        b.on("PUT", API + "/whitelabel/v1/auth/unsubscribe/{usertoken}", r::deleteInvitation);
        for (String host : CUSTOMER_HOSTS) {
            b.on("PUT", host + "/user-access", r::userAccess);
        }
        b.on("GET", CORE + "/api/companies/{apikey}/html-ad", r::bannerAd);
        for (String env : ChatRoutes.ENVIRONMENTS) {
            b.on("PUT", "customer." + env + "careapp.example/sdk/v1/profile", r::updateProfile);
        }
        return r;
    }

    /** Signs the user in to the portal: the token its page gives back to the app. */
    public String portalLogin(String userHash) {
        String token = UUID.randomUUID().toString();
        portalTokens.put(token, userHash);
        return token;
    }

    // ---- guest users

    /** The invitation code's owner, its limit and the users still invited with it. */
    Backend.Response invitedUsers(Backend.Request q) {
        if (!keyOk(q, "apikey")) return Backend.Response.error(401, "api key required");
        String code = q.params.get("invitationcode");
        JsonObject owner = ownerOf(code);
        if (owner == null) return Backend.Response.error(404, "unknown invitation code");
        JsonArray invitations = new JsonArray();
        for (JsonObject u : accounts.usersByHash.values()) {
            if (!code.equals(SignInRoutes.str(u, "invitation")) || unsubscribed(u)) continue;
            JsonObject phone = new JsonObject();
            phone.addProperty("prefix", SignInRoutes.str(u, "prefix"));
            phone.addProperty("number", SignInRoutes.str(u, "mobilePhone"));
            JsonObject invited = new JsonObject();
            invited.addProperty("firstname", SignInRoutes.str(u, "firstName"));
            invited.addProperty("lastname", SignInRoutes.str(u, "lastName"));
            invited.addProperty("token", SignInRoutes.str(u, "user_token"));
            invited.add("phone", phone);
            invitations.add(invited);
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("numMaxInvited", owner.has("num_max_invited") ? owner.get("num_max_invited").getAsInt() : SignInRoutes.MAX_INVITED);
        data.add("invitations", invitations);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Backend.Response.ok(out);
    }

    /** The session's user ends the access of a user he invited: that user's portal access then answers 472. */
    Backend.Response deleteInvitation(Backend.Request q) {
        if (!keyOk(q, "apiKey")) return Backend.Response.error(401, "api key required");
        JsonObject owner = accounts.bySessionToken(q.query.get("token"));
        if (owner == null) return Backend.Response.error(401, "session not valid");
        JsonObject invited = null;
        for (JsonObject u : accounts.usersByHash.values()) {
            if (q.params.get("usertoken").equals(SignInRoutes.str(u, "user_token"))) invited = u;
        }
        String code = SignInRoutes.str(owner, "invitation_code");
        if (invited == null || code == null || !code.equals(SignInRoutes.str(invited, "invitation")) || unsubscribed(invited)) {
            return Backend.Response.error(404, "no such invitation");
        }
        invited.addProperty("unsubscribed", true);
        return Backend.Response.status(204);
    }

    // ---- portal user access

    /** A portal login becomes the app's session (user access); an unsubscribed user gets 471, or 472 when invited. */
    Backend.Response userAccess(Backend.Request q) {
        if (!keyOk(q, "apiKey")) return Backend.Response.error(401, "api key required");
        String hash = portalTokens.get(String.valueOf(q.query.get("auth-token-qs")));
        JsonObject user = hash == null ? null : accounts.usersByHash.get(hash);
        if (user == null) return Backend.Response.error(401, "portal login not valid");
        if (unsubscribed(user)) {
            boolean invited = SignInRoutes.str(user, "invitation") != null;
            return Backend.Response.error(invited ? 472 : 471, invited ? "secondary user unsubscribed" : "primary user unsubscribed");
        }
        String guid = SignInRoutes.str(q.json(), "installation_guid");
        if (guid == null) return Backend.Response.error(400, "installation_guid required");
        accessInstallations.put(hash, guid);
        JsonObject access = new JsonObject();
        access.addProperty("user_token", SignInRoutes.str(user, "user_token"));
        access.addProperty("quiron_auth_token", q.query.get("auth-token-qs"));
        access.addProperty("session_token", SignInRoutes.str(user, "session_token"));
        access.addProperty("user_hash", hash);
        access.addProperty("jwt", accounts.issueAccessToken(hash));
        JsonObject out = new JsonObject();
        out.add("data", access);
        return Backend.Response.ok(out);
    }

    // ---- banner ad

    Backend.Response bannerAd(Backend.Request q) {
        if (!keyOk(q, "apiKey")) return Backend.Response.error(401, "api key required");
        String html = bannerHtml;
        if (html == null) return Backend.Response.error(404, "no banner");
        JsonObject out = new JsonObject();
        out.addProperty("html", html);
        return Backend.Response.ok(out);
    }

    // ---- profile

    /** The signed-in customer's name, gender and birth date (UpdateProfileInfoBody) become the user's. */
    Backend.Response updateProfile(Backend.Request q) {
        JsonObject user = accounts.byAccessToken(q.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "no session");
        JsonObject body = q.json();
        if (SignInRoutes.str(body, "first_name") == null || !body.has("gender")) return Backend.Response.error(422, "name and gender required");
        user.addProperty("firstName", SignInRoutes.str(body, "first_name"));
        user.addProperty("lastName", SignInRoutes.str(body, "last_name"));
        user.add("gender", body.get("gender"));
        user.addProperty("birthDate", SignInRoutes.str(body, "birth_date"));
        return Backend.Response.status(204);
    }

    // ---- helpers

    private JsonObject ownerOf(String code) {
        for (JsonObject u : accounts.usersByHash.values()) {
            if (code != null && code.equals(SignInRoutes.str(u, "invitation_code"))) return u;
        }
        return null;
    }

    private static boolean unsubscribed(JsonObject user) {
        return user.has("unsubscribed") && user.get("unsubscribed").getAsBoolean();
    }

    private static boolean keyOk(Backend.Request q, String name) {
        String key = q.query.get(name);
        return key != null && !key.isEmpty();
    }
}
