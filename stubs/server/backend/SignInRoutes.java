/*
 * Routes requests for the customer, core and web hosts to handler methods that keep all state in
 * memory, in concurrent maps and lists, and find users by scanning `accounts.usersByHash` for a
 * matching phone, document or invitation code. A sign-in is a verification code stored per phone
 * by sendverificationcode, which checkverificationcode removes once it matches before answering
 * the user's tokens. A web sign-up needs a token from webviewauth, removed by the first accepted
 * form post. The setup, webviewauth, customers and sales handlers are wrapped by `failing`, whose
 * counters, set with `failNext` and `hangUpNext`, make the next calls answer 503 or cut the
 * connection, with a hang-up checked before a failure.
 */
package backend;

// Sign-in area of the replacement backend: installation, setup, session check, web sign-up pages and
// their auth token, user data, SMS verification codes, eligibility, promotions (coupons), invitations,
// customer sign-up, sales and communications. The SMS itself is a device's part: the codes the server
// "sends" are recorded here, and a run or test reads them with lastCode(phone).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignInRoutes {

    /** The customer API answers under these three hosts (the app names all three). */
    static final String[] CUSTOMER_HOSTS = {"customer.seldano.com/2", "customer.healthapi.example/2", "customer.clinic-platform.example/2"};
    static final String CORE = "corev2.clinic-platform.example";
    static final String WEB = "app.example";
    /** How many users one invitation code may bring in. */
    public static final int MAX_INVITED = 3;

    /** The setup's minimum app version (versionCode); an app below it must update. */
    public volatile long minAppVersion = 1;
    /** Minutes a session lasts without use (0 = no expiry). */
    public volatile int sessionExpiresIn = 0;

    /** The operator's customer base that eligibility checks: document (upper case) -> mobile phone. */
    public final Map<String, String> clients = new ConcurrentHashMap<>();
    /** Coupons by code: the promotion's attributes (code, conditions, max_attempts, spents). */
    public final Map<String, JsonObject> coupons = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> installations = new ConcurrentHashMap<>();
    /** Every SMS the server sent: {phone, code}. */
    public final List<JsonObject> sentCodes = new CopyOnWriteArrayList<>();
    public final List<JsonObject> sales = new CopyOnWriteArrayList<>();
    public final List<JsonObject> communications = new CopyOnWriteArrayList<>();
    /** Unsubscribe requests made from the unsubscribe page: {token, encryption}. */
    public final List<JsonObject> unsubscribeRequests = new CopyOnWriteArrayList<>();

    private final Map<String, String> codeByPhone = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hangUps = new ConcurrentHashMap<>();
    private final Map<String, Boolean> webAuthTokens = new ConcurrentHashMap<>();
    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();

    private SignInRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public static SignInRoutes register(BackendServer s) {
        SignInRoutes r = new SignInRoutes(s.accounts);
        Backend b = s.backend;
        for (String host : CUSTOMER_HOSTS) {
            b.on("POST", host + "/installation", r::installation);
            b.on("GET", host + "/setup", r.failing("setup", r::setup));
            b.on("GET", host + "/checksessiontoken", r::checkSessionToken);
            b.on("POST", host + "/webviewauth", r.failing("webviewauth", r::webviewAuth));
            b.on("GET", host + "/userdata", r::userData);
            b.on("GET", host + "/sendverificationcode", r::sendVerificationCode);
            b.on("GET", host + "/checkverificationcode", r::checkVerificationCode);
            b.on("POST", host + "/service/doctor-go/eligibility", r::eligibility);
        }
        b.on("GET", WEB + "/sign-up-meeting/{token}", r::signUpPage);
        b.on("POST", WEB + "/sign-up-meeting/{token}", r::webSignUp);
        b.on("GET", WEB + "/webviews/unsubscribe/{token}", r::unsubscribePage);
        b.on("POST", WEB + "/webviews/unsubscribe/{token}", r::unsubscribe);
        b.on("GET", CORE + "/api/companies/{company}/promotions", r::promotions);
        b.on("GET", CORE + "/api/companies/{company}/invitations", r::invitations);
        b.on("POST", CORE + "/api/customers", r.failing("customers", r::signUp));
        b.on("POST", CORE + "/service/doctor-go/sales", r.failing("sales", r::sale));
        b.on("POST", CORE + "/service/doctor-go/communications", r::communication);
        return r;
    }

    // ---- what a run or test uses to drive the backend

    /** The next `times` calls of the named route ("setup", "webviewauth", "sales") answer 503, as a server in trouble. */
    public void failNext(String route, int times) {
        failures.put(route, new AtomicInteger(times));
    }

    /** The next `times` calls of the named route ("customers", "sales") get no answer: the connection is cut. */
    public void hangUpNext(String route, int times) {
        hangUps.put(route, new AtomicInteger(times));
    }

    private Backend.Handler failing(String route, Backend.Handler handler) {
        return q -> {
            AtomicInteger cut = hangUps.get(route);
            if (cut != null && cut.getAndDecrement() > 0) throw new Backend.HangUp();
            AtomicInteger left = failures.get(route);
            if (left != null && left.getAndDecrement() > 0) return Backend.Response.error(503, "service unavailable");
            return handler.handle(q);
        };
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) {
        return codeByPhone.get(phone);
    }

    public void addClient(String document, String phone) {
        clients.put(document.toUpperCase(), phone);
    }

    public JsonObject addCoupon(String code, String conditions, int maxAttempts) {
        JsonObject c = new JsonObject();
        c.addProperty("id", UUID.randomUUID().toString());
        c.addProperty("code", code);
        c.addProperty("conditions", conditions);
        c.addProperty("max_attempts", maxAttempts);
        c.addProperty("spents", 0);
        coupons.put(code, c);
        return c;
    }

    /** The user registered with this document, or null. */
    public JsonObject userByDocument(String document) {
        for (JsonObject u : accounts.usersByHash.values()) {
            if (document != null && document.equalsIgnoreCase(str(u, "dni"))) return u;
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : accounts.usersByHash.values()) {
            if (phone != null && phone.equals(str(u, "mobilePhone"))) return u;
        }
        return null;
    }

    /** Creates an app user from its profile fields, with an invitation code of its own. */
    public JsonObject createUser(JsonObject profile) {
        JsonObject p = profile.deepCopy();
        if (!p.has("status")) p.addProperty("status", 2);
        p.addProperty("invitation_code", newCode(6));
        p.addProperty("num_max_invited", MAX_INVITED);
        if (!p.has("features")) {
            JsonObject f = new JsonObject();
            f.addProperty("video_call", true);
            f.addProperty("video_call_1to1", true);
            p.add("features", f);
        }
        return accounts.create(p);
    }

    // ---- customer API

    Backend.Response installation(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject info = q.json();
        String guid = str(info, "installation_guid");
        if (guid == null) return Backend.Response.error(400, "installation_guid required");
        installations.put(guid, info);
        JsonObject out = new JsonObject();
        out.addProperty("installation_guid", guid);
        return Backend.Response.json(201, out);
    }

    Backend.Response setup(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        String guid = q.query.get("installationGuid");
        if (guid != null && installations.containsKey(guid)) {
            installations.get(guid).addProperty("setup_app_version", q.query.get("appVersion"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("minAppVersion", minAppVersion);
        s.addProperty("sessionExpiresIn", sessionExpiresIn);
        s.addProperty("signup_url", "https://" + WEB + "/sign-up-meeting");
        s.addProperty("paywall_url", "https://" + WEB + "/paywall");
        s.addProperty("webview_auth_url", "https://" + CUSTOMER_HOSTS[0] + "/webviewauth");
        return Backend.Response.ok(s);
    }

    Backend.Response checkSessionToken(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject user = accounts.bySessionToken(q.header("sessionToken"));
        if (user == null) return Backend.Response.error(401, "session not valid");
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", accounts.issueAccessToken(str(user, "user_hash")));
        data.addProperty("user_hash", str(user, "user_hash"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Backend.Response.ok(out);
    }

    Backend.Response webviewAuth(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        String token = UUID.randomUUID().toString();
        webAuthTokens.put(token, Boolean.TRUE);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return Backend.Response.ok(out);
    }

    Backend.Response userData(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject user = accounts.bySessionToken(q.header("sessionToken"));
        if (user == null) return Backend.Response.error(401, "session not valid");
        JsonObject u = new JsonObject();
        for (String k : new String[]{"birthDate", "dni", "email", "firstName", "lastName", "mobilePhone", "description",
                "coverageName", "invitation_code", "user_type", "promotionalOfferEndDate"}) {
            if (user.has(k)) u.add(k, user.get(k));
        }
        u.addProperty("token", str(user, "user_token"));
        u.add("gender", user.has("gender") ? user.get("gender") : null);
        u.add("status", user.get("status"));
        u.add("features", user.get("features"));
        JsonObject out = new JsonObject();
        out.add("userData", u);
        return Backend.Response.ok(out);
    }

    /**
     * Sends a code to a registered user's phone (the document, when given, must be that user's).
     * Unknown users get 403, as the login screen expects.
     */
    Backend.Response sendVerificationCode(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        String phone = q.query.get("mobilePhone");
        String dni = q.query.get("dni");
        JsonObject user = userByPhone(phone);
        if (user == null || (dni != null && !dni.isEmpty() && !dni.equalsIgnoreCase(str(user, "dni")))) {
            return Backend.Response.error(403, "no user with this phone and document");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codeByPhone.put(phone, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sentCodes.add(sms);
        JsonObject out = new JsonObject();
        out.addProperty("sent", true);
        return Backend.Response.ok(out);
    }

    /** A code the server sent to this phone logs its user in: the answer carries hash, session and user token. */
    Backend.Response checkVerificationCode(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        String phone = q.query.get("mobilePhone");
        String code = q.query.get("verificationCode");
        String sent = phone == null ? null : codeByPhone.get(phone);
        JsonObject user = userByPhone(phone);
        if (sent == null || !sent.equals(code) || user == null) return Backend.Response.error(400, "wrong code");
        codeByPhone.remove(phone);
        if ("true".equalsIgnoreCase(q.query.get("commercialCheck"))) user.addProperty("commercial_check", true);
        JsonObject out = new JsonObject();
        out.addProperty("hash", str(user, "user_hash"));
        out.addProperty("sessionToken", str(user, "session_token"));
        out.addProperty("userToken", str(user, "user_token"));
        return Backend.Response.ok(out);
    }

    /** 200: a client of the operator not yet registered; 409: already registered; 404: not a client. */
    Backend.Response eligibility(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject info = q.json();
        String nid = str(info, "nid");
        String phone = str(info, "phone");
        if (nid == null || phone == null) return Backend.Response.error(400, "nid and phone required");
        if (userByDocument(nid) != null) return Backend.Response.error(409, "already registered");
        if (!phone.equals(clients.get(nid.toUpperCase()))) return Backend.Response.error(404, "not a client");
        JsonObject out = new JsonObject();
        out.addProperty("eligible", true);
        return Backend.Response.ok(out);
    }

    // ---- web sign-up and unsubscribe pages (what the setup's URLs name)

    Backend.Response signUpPage(Backend.Request q) {
        String token = q.params.get("token");
        if (!webAuthTokens.containsKey(token)) return Backend.Response.error(401, "unknown token");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Alta</title></head><body>"
                + "<h1>Crea tu cuenta</h1><form id=\"f\">"
                + "<input name=\"firstName\" placeholder=\"Nombre\"><input name=\"lastName\" placeholder=\"Apellidos\">"
                + "<input name=\"dni\" placeholder=\"Documento\"><input name=\"mobilePhone\" placeholder=\"Teléfono\">"
                + "<input name=\"email\" placeholder=\"Correo\"><button>Crear cuenta</button></form>"
                + "<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "var d={};new FormData(e.target).forEach(function(v,k){d[k]=v;});"
                + "fetch(location.href,{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify(d)})"
                + ".then(function(r){return r.json();}).then(function(p){document.dispatchEvent("
                + "new CustomEvent('seldaNo',{detail:{action:'CLOSE',payload:p}}));});};</script></body></html>";
        return new Backend.Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** The sign-up page's form: creates the user and answers what the page's CLOSE event carries. */
    Backend.Response webSignUp(Backend.Request q) {
        String token = q.params.get("token");
        if (!webAuthTokens.containsKey(token)) return Backend.Response.error(401, "unknown or used token");
        JsonObject profile = q.json();
        if (str(profile, "mobilePhone") == null) return Backend.Response.error(422, "mobilePhone required");
        if (userByPhone(str(profile, "mobilePhone")) != null) return Backend.Response.error(409, "phone already registered");
        if (webAuthTokens.remove(token) == null) return Backend.Response.error(401, "unknown or used token");
        JsonObject user = createUser(profile);
        JsonObject out = new JsonObject();
        out.addProperty("session_token", str(user, "session_token"));
        out.addProperty("user_hash", str(user, "user_hash"));
        out.addProperty("user_token", str(user, "user_token"));
        return Backend.Response.ok(out);
    }

    Backend.Response unsubscribePage(Backend.Request q) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Baja</title></head><body>"
                + "<h1>Darse de baja</h1><button id=\"b\">Confirmar baja</button>"
                + "<script>document.getElementById('b').onclick=function(){fetch(location.href,{method:'POST'})"
                + ".then(function(){document.dispatchEvent(new CustomEvent('seldaNo',{detail:{action:'LOGOUT',payload:{}}}));});};"
                + "</script></body></html>";
        return new Backend.Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    Backend.Response unsubscribe(Backend.Request q) {
        JsonObject r = new JsonObject();
        r.addProperty("token", q.params.get("token"));
        r.addProperty("encryption", q.query.get("token"));
        unsubscribeRequests.add(r);
        return Backend.Response.ok(r);
    }

    // ---- core API (RegisterService)

    Backend.Response promotions(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonArray data = new JsonArray();
        JsonObject c = coupons.get(String.valueOf(q.query.get("filters[eq:code]")));
        if (c != null) {
            JsonObject attributes = c.deepCopy();
            attributes.addProperty("api_key", q.params.get("company"));
            attributes.addProperty("can_spend", c.get("spents").getAsInt() < c.get("max_attempts").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("type", "promotions");
            item.add("attributes", attributes);
            data.add(item);
        }
        return Backend.Response.ok(page(data));
    }

    /** The invitation behind a user's invitation code; it can be spent while fewer than MAX_INVITED used it. */
    Backend.Response invitations(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        String code = q.query.get("filters[eq:code]");
        JsonArray data = new JsonArray();
        for (JsonObject u : accounts.usersByHash.values()) {
            if (code == null || !code.equals(str(u, "invitation_code"))) continue;
            JsonObject attributes = new JsonObject();
            attributes.addProperty("code", code);
            attributes.addProperty("can_spend", invitedWith(code) < MAX_INVITED);
            JsonObject item = new JsonObject();
            item.addProperty("type", "invitations");
            item.add("attributes", attributes);
            data.add(item);
        }
        return Backend.Response.ok(page(data));
    }

    /**
     * Customer sign-up. A new document and phone make a user (201); the same document and phone again
     * update that user, e.g. its status (201); a document or phone taken by someone else is 409, and an
     * invitation or coupon that can't be spent is 422.
     */
    Backend.Response signUp(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject info = q.json();
        String nid = str(info, "nid");
        String phone = str(info, "number");
        if (nid == null || phone == null || str(info, "firstname") == null) {
            return Backend.Response.error(422, "firstname, nid and number required");
        }
        JsonObject byDoc = userByDocument(nid);
        JsonObject byPhone = userByPhone(phone);
        if (byDoc != null && byDoc == byPhone) {
            if (info.has("status")) byDoc.add("status", info.get("status"));
            return Backend.Response.json(201, customer(byDoc));
        }
        if (byDoc != null || byPhone != null) return Backend.Response.error(409, "document or phone already registered");
        String invitation = str(info, "invitation");
        if (invitation != null) {
            boolean known = false;
            for (JsonObject u : accounts.usersByHash.values()) known |= invitation.equals(str(u, "invitation_code"));
            if (!known || invitedWith(invitation) >= MAX_INVITED) return Backend.Response.error(422, "invitation can't be used");
        }
        String promotion = str(info, "promotion");
        JsonObject coupon = promotion == null ? null : coupons.get(promotion);
        if (promotion != null && (coupon == null || coupon.get("spents").getAsInt() >= coupon.get("max_attempts").getAsInt())) {
            return Backend.Response.error(422, "coupon can't be used");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", str(info, "firstname"));
        profile.addProperty("lastName", str(info, "surname"));
        profile.addProperty("birthDate", str(info, "birthdate"));
        profile.addProperty("dni", nid);
        profile.addProperty("email", str(info, "email"));
        profile.addProperty("mobilePhone", phone);
        if (info.has("gender")) profile.add("gender", info.get("gender"));
        if (info.has("status")) profile.add("status", info.get("status"));
        if (invitation != null) profile.addProperty("invitation", invitation);
        if (promotion != null) profile.addProperty("promotion", promotion);
        profile.addProperty("user_type", invitation != null ? "secondary" : "primary");
        if (coupon != null) coupon.addProperty("spents", coupon.get("spents").getAsInt() + 1);
        return Backend.Response.json(201, customer(createUser(profile)));
    }

    /** A registered customer's sale of the service: 202 accepted; 404 when nobody has that document. */
    Backend.Response sale(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject info = q.json();
        JsonObject user = userByDocument(str(info, "nid"));
        if (user == null) return Backend.Response.error(404, "no customer with this document");
        user.addProperty("status", 2);
        sales.add(info);
        return Backend.Response.json(202, info);
    }

    Backend.Response communication(Backend.Request q) {
        if (!apiKeyOk(q)) return Backend.Response.error(401, "api key required");
        JsonObject info = q.json();
        if (str(info, "phone") == null && str(info, "email") == null) return Backend.Response.error(422, "phone or email required");
        communications.add(info);
        return Backend.Response.ok(info);
    }

    // ---- helpers

    private int invitedWith(String code) {
        int n = 0;
        for (JsonObject u : accounts.usersByHash.values()) if (code.equals(str(u, "invitation"))) n++;
        return n;
    }

    private static JsonObject customer(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(user, "user_hash"));
        out.add("status", user.get("status"));
        return out;
    }

    private static JsonObject page(JsonArray data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("size", data.size());
        meta.addProperty("page", 1);
        meta.addProperty("total", data.size());
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("data", data);
        return out;
    }

    private String newCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    /** Every call carries the app's API key, as a query parameter or an "apiKey" header. */
    private static boolean apiKeyOk(Backend.Request q) {
        String key = q.query.get("apiKey");
        if (key == null) key = q.header("apiKey");
        return key != null && !key.isEmpty();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
