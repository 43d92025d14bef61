package backend;

// Video-call area of the replacement backend: the videocall SDK's customer API (installations, config, setup,
// auth login/refresh/logout), push tokens, consultations, video calls and their participants (queue position,
// estimated wait, readiness and expiry), NPS surveys with their page, and error reports. The professional's side
// is driven through the professionals/v1 routes (or the public methods below), as the professional's own app would:
// accepting a call puts the professional in it, which also gives the call's OpenTok session the professional's
// stream (the OpenTok stand-in's Session.addRemoteStream); leaving takes the stream away.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoRoutes {

    /** The production hosts of the videocall SDK (app.core.AuthSessionHolder, VideocallModule). */
    static final String CUSTOMER = "customer.telehealth.example";
    static final String NOTIFICATIONS = "notifications.telehealth.example";
    static final String CONSULTATIONS = "consultations.telehealth.example";
    static final String NPS = "nps.telehealth.example";

    /** Seconds of waiting the queue estimates per person up to and including the user. */
    public static final int SECONDS_PER_PERSON = 180;
    /** Seconds the user has to join once the professional is ready, unless the professional says otherwise. */
    public static final int DEFAULT_EXPIRY = 120;
    /** The call timeout the setup hands out. */
    public volatile int setupTimeout = 120;

    public final Map<String, JsonObject> installations = new ConcurrentHashMap<>();
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Consultations by id: {id, status, professional_hash, room_id, customer_hash, workflow, speciality}. */
    public final Map<Integer, JsonObject> consultations = new ConcurrentHashMap<>();
    /** Video calls by id: {id, type, speciality, group, consultation, session, created}. */
    public final Map<String, JsonObject> calls = new ConcurrentHashMap<>();
    /** Participants by id, in order of creation. */
    public final Map<String, JsonObject> participants = new ConcurrentHashMap<>();
    /** One-to-one video calls of a consultation by video call id: {video_call_id, session_id, token_id, consultation, status}. */
    public final Map<Integer, JsonObject> consultationCalls = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> surveys = new ConcurrentHashMap<>();
    /** Error reports: {side, consultation, data}. */
    public final List<JsonObject> errorReports = new CopyOnWriteArrayList<>();

    private final List<String> participantOrder = new CopyOnWriteArrayList<>();
    private final Map<String, Stream> professionalStreams = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Accounts accounts;

    private VideoRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public static VideoRoutes register(BackendServer s) {
        VideoRoutes r = new VideoRoutes(s.accounts);
        Backend b = s.backend;
        b.on("POST", CUSTOMER + "/api/v3/installations", r::installation);
        b.on("GET", CUSTOMER + "/api/v3/config", r::config);
        b.on("GET", CUSTOMER + "/2/setup", r::setup);
        b.on("POST", CUSTOMER + "/api/v3/auth/login", r::login);
        b.on("POST", CUSTOMER + "/api/v3/auth/refresh", r::refresh);
        b.on("POST", CUSTOMER + "/api/v3/auth/logout", r::logout);
        b.on("POST", NOTIFICATIONS + "/api/v1/push/tokens", r::storePushToken);
        b.on("DELETE", NOTIFICATIONS + "/api/v1/push/tokens/{token}", r::deletePushToken);
        b.on("POST", CONSULTATIONS + "/customers/v2/video-consultations", r::requestConsultation);
        b.on("PUT", CONSULTATIONS + "/customers/v2/video-consultations/{id}", r::changeConsultation);
        b.on("POST", CONSULTATIONS + "/api/video-calls", r::createCall);
        b.on("GET", CONSULTATIONS + "/api/participants", r::listParticipants);
        b.on("PUT", CONSULTATIONS + "/api/participants/{participant}", r::changeParticipant);
        b.on("POST", CONSULTATIONS + "/customers/v1/video-consultations/{id}/error", req -> r.reportError(req, "customer"));
        b.on("POST", CONSULTATIONS + "/professionals/v1/video-consultations/{id}/error", req -> r.reportError(req, "professional"));
        // The one-to-one call screen's paths start with "/", so they reach the server without the host.
        b.on("POST", "customers/v1/video-calls/{id}/hang-up", req -> r.consultationCall(req, "finished"));
        b.on("POST", "customers/v1/video-calls/{id}/pick-up", req -> r.consultationCall(req, "on_going"));
        b.on("POST", NPS + "/api/companies/{apiKey}/nps", r::createNps);
        b.on("GET", NPS + "/api/companies/{apiKey}/nps", r::listNps);
        b.on("GET", NPS + "/surveys/{id}", r::surveyPage);
        b.on("POST", NPS + "/surveys/{id}", r::answerSurvey);
        // The professional's side.
        b.on("POST", CONSULTATIONS + "/professionals/v1/video-calls/{id}/accept", req -> {
            JsonObject body = req.json();
            return r.accept(req.params.get("id"), str(body, "hash"), str(body, "name"), str(body, "speciality"),
                    str(body, "image"), body.has("expiry_time") ? body.get("expiry_time").getAsInt() : DEFAULT_EXPIRY)
                    ? Backend.Response.status(204) : Backend.Response.error(404, "no such call");
        });
        b.on("POST", CONSULTATIONS + "/professionals/v1/video-calls/{id}/cancel", req ->
                r.cancelByProfessional(req.params.get("id"), str(req.json(), "argument"))
                        ? Backend.Response.status(204) : Backend.Response.error(404, "no such call"));
        b.on("POST", CONSULTATIONS + "/professionals/v1/video-calls/{id}/leave", req ->
                r.leave(req.params.get("id")) ? Backend.Response.status(204) : Backend.Response.error(404, "no such call"));
        b.on("POST", CONSULTATIONS + "/professionals/v1/video-consultations/{id}/call", req -> {
            JsonObject call = r.startConsultationCall(Integer.parseInt(req.params.get("id")));
            return call == null ? Backend.Response.error(404, "no such consultation") : Backend.Response.json(201, call);
        });
        return r;
    }

    // ---- what a run or test uses to drive the backend (the professional's side)

    /**
     * The professional takes the call: a moderator joins it with the given readiness time, the user's participant
     * goes on going, and the professional's stream enters the call's OpenTok session.
     */
    public synchronized boolean accept(String callId, String hash, String name, String speciality, String image,
                                       int expirySeconds) {
        JsonObject call = calls.get(callId);
        if (call == null) return false;
        JsonObject moderator = moderatorOf(callId);
        if (moderator == null) {
            moderator = newParticipant(call, hash, name, "moderator");
        }
        moderator.addProperty("user", hash);
        moderator.addProperty("name", name);
        if (image != null) moderator.addProperty("image", image);
        moderator.addProperty("speciality", speciality != null ? speciality : str(call, "speciality"));
        moderator.addProperty("status", "on_going");
        moderator.addProperty("expiry_time", expirySeconds);
        moderator.remove("argument");
        long now = System.currentTimeMillis();
        for (JsonObject p : participantsOf(callId)) {
            if ("participant".equals(str(p, "role")) && isActive(p)) {
                p.addProperty("status", "on_going");
                p.addProperty("expiry_time", expirySeconds);
                p.addProperty("ready_at", now);
                p.addProperty("session", str(call, "session"));
                p.addProperty("token", "token-" + UUID.randomUUID());
            }
        }
        professionalStreams.put(callId, Session.addRemoteStream(str(call, "session")));
        return true;
    }

    /** The professional cancels the call with an argument (e.g. moderator_rejected_videocall). */
    public synchronized boolean cancelByProfessional(String callId, String argument) {
        if (!calls.containsKey(callId)) return false;
        JsonObject moderator = moderatorOf(callId);
        if (moderator == null) moderator = newParticipant(calls.get(callId), null, null, "moderator");
        moderator.addProperty("status", "cancelled");
        if (argument != null) moderator.addProperty("argument", argument);
        for (JsonObject p : participantsOf(callId)) {
            if ("participant".equals(str(p, "role")) && isActive(p)) p.addProperty("status", "cancelled");
        }
        dropStream(callId);
        return true;
    }

    /** The professional leaves the call: the stream ends, and so does the call for the user. */
    public synchronized boolean leave(String callId) {
        if (!calls.containsKey(callId)) return false;
        JsonObject moderator = moderatorOf(callId);
        if (moderator != null) moderator.addProperty("status", "finished");
        dropStream(callId);
        return true;
    }

    /** Starts the one-to-one video call of a consultation, with the professional already in its session. */
    public synchronized JsonObject startConsultationCall(int consultationId) {
        JsonObject consultation = consultations.get(consultationId);
        if (consultation == null) return null;
        int id = ids.getAndIncrement();
        JsonObject call = new JsonObject();
        call.addProperty("video_call_id", id);
        call.addProperty("session_id", "session-" + UUID.randomUUID());
        call.addProperty("token_id", "token-" + UUID.randomUUID());
        call.addProperty("consultation", consultationId);
        call.addProperty("status", "calling");
        consultationCalls.put(id, call);
        consultation.addProperty("status", "calling");
        Session.addRemoteStream(str(call, "session_id"));
        return call;
    }

    /** The user's calls that are still active (on hold, assigned or on going). */
    public List<JsonObject> activeParticipations(String userHash) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : participantOrder) {
            JsonObject p = participants.get(id);
            if (userHash.equals(str(p, "user")) && "participant".equals(str(p, "role")) && isActive(p)) list.add(p);
        }
        return list;
    }

    public List<JsonObject> participantsOf(String callId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : participantOrder) {
            JsonObject p = participants.get(id);
            if (callId.equals(str(p, "video_call"))) list.add(p);
        }
        return list;
    }

    // ---- customer API: installations, config, setup and the session

    private Backend.Response installation(Backend.Request req) {
        String guid = req.query.get("installation_guid");
        if (guid == null || guid.isEmpty()) return Backend.Response.error(422, "installation_guid is required");
        String now = date(new Date());
        JsonObject installation = new JsonObject();
        installation.addProperty("installation_guid", guid);
        installation.addProperty("os_name", "android");
        installation.addProperty("os_version", req.query.getOrDefault("os_version", ""));
        installation.addProperty("app_version", req.query.getOrDefault("app_version", ""));
        installation.addProperty("device_id", req.query.get("device_id"));
        installation.addProperty("device_model", req.query.getOrDefault("device_model", ""));
        installation.addProperty("language_code", req.query.get("language_code"));
        installation.addProperty("country_code", req.query.get("country_code"));
        installation.addProperty("created_at", installations.containsKey(guid) ? str(installations.get(guid), "created_at") : now);
        installation.addProperty("updated_at", now);
        installations.put(guid, installation);
        return Backend.Response.json(201, installation);
    }

    private Backend.Response config(Backend.Request req) {
        JsonObject config = new JsonObject();
        config.addProperty("min_app_version", "1.0.0");
        config.addProperty("show_sms_login", false);
        return Backend.Response.ok(config);
    }

    private Backend.Response setup(Backend.Request req) {
        JsonObject videoCall = new JsonObject();
        videoCall.addProperty("timeout", setupTimeout);
        JsonObject setup = new JsonObject();
        setup.add("videoCall", videoCall);
        return Backend.Response.ok(setup);
    }

    private Backend.Response login(Backend.Request req) {
        String token = req.query.get("user_token");
        JsonObject user = userByToken(token);
        if (user == null) return Backend.Response.error(401, "unknown user token");
        if (!installations.containsKey(req.query.getOrDefault("installation_guid", ""))) {
            return Backend.Response.error(422, "unknown installation");
        }
        return Backend.Response.ok(session(user));
    }

    private Backend.Response refresh(Backend.Request req) {
        JsonObject user = accounts.byAccessToken(req.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "session expired");
        return Backend.Response.ok(session(user));
    }

    private Backend.Response logout(Backend.Request req) {
        String auth = req.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) accounts.hashByAccessToken.remove(auth.substring(7));
        return Backend.Response.status(204);
    }

    private Backend.Response storePushToken(Backend.Request req) {
        JsonObject user = accounts.byAccessToken(req.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "session expired");
        String token = req.query.get("token");
        if (token == null || token.isEmpty()) return Backend.Response.error(422, "token is required");
        pushTokens.put(token, str(user, "user_hash"));
        return Backend.Response.status(201);
    }

    private Backend.Response deletePushToken(Backend.Request req) {
        return pushTokens.remove(req.params.get("token")) != null
                ? Backend.Response.status(204) : Backend.Response.error(404, "unknown token");
    }

    // ---- consultations and video calls

    private Backend.Response requestConsultation(Backend.Request req) {
        JsonObject user = accounts.byAccessToken(req.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "session expired");
        JsonObject body = req.json();
        if (str(body, "workflow") == null) return Backend.Response.error(422, "workflow is required");
        int id = ids.getAndIncrement();
        JsonObject consultation = new JsonObject();
        consultation.addProperty("id", id);
        consultation.addProperty("status", "requested");
        consultation.addProperty("professional_hash", str(body, "professional_hash"));
        consultation.addProperty("room_id", "room-" + id);
        consultation.addProperty("customer_hash", str(user, "user_hash"));
        consultation.addProperty("workflow", str(body, "workflow"));
        consultation.addProperty("speciality", str(body, "speciality"));
        consultations.put(id, consultation);
        JsonObject response = new JsonObject();
        response.add("data", consultation);
        return Backend.Response.json(201, response);
    }

    private Backend.Response changeConsultation(Backend.Request req) {
        if (accounts.byAccessToken(req.header("Authorization")) == null) return Backend.Response.error(401, "session expired");
        JsonObject consultation = consultations.get(Integer.parseInt(req.params.get("id")));
        if (consultation == null) return Backend.Response.error(404, "no such consultation");
        JsonObject body = req.json();
        consultation.addProperty("status", str(body, "status"));
        if (str(body, "argument") != null) consultation.addProperty("argument", str(body, "argument"));
        return Backend.Response.status(204);
    }

    private synchronized Backend.Response createCall(Backend.Request req) {
        JsonObject user = accounts.byAccessToken(req.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "session expired");
        String userHash = str(user, "user_hash");
        if (!activeParticipations(userHash).isEmpty()) return Backend.Response.error(409, "the user already has a video call");
        JsonObject body = req.json();
        String id = str(body, "id");
        if (id == null || calls.containsKey(id)) return Backend.Response.error(422, "a new call id is required");
        JsonObject call = new JsonObject();
        call.addProperty("id", id);
        call.addProperty("type", str(body, "type"));
        call.addProperty("speciality", str(body, "speciality"));
        call.addProperty("group", str(body, "group"));
        if (body.has("consultation") && !body.get("consultation").isJsonNull()) call.add("consultation", body.get("consultation"));
        call.addProperty("session", "session-" + UUID.randomUUID());
        call.addProperty("created", System.currentTimeMillis());
        calls.put(id, call);
        boolean oneToOne = "one_to_one".equals(str(body, "type"));
        JsonObject own = newParticipant(call, userHash, null, "participant");
        JsonArray given = body.has("participants") && body.get("participants").isJsonArray()
                ? body.getAsJsonArray("participants") : new JsonArray();
        for (JsonElement e : given) {
            JsonObject p = e.getAsJsonObject();
            if ("moderator".equals(str(p, "role"))) {
                JsonObject moderator = newParticipant(call, str(p, "user"), str(p, "name"), "moderator");
                if (str(p, "image") != null) moderator.addProperty("image", str(p, "image"));
                moderator.addProperty("status", "assigned");
            } else if (str(p, "name") != null) {
                own.addProperty("name", str(p, "name"));
            }
        }
        own.addProperty("status", oneToOne ? "assigned" : "on_hold");
        return Backend.Response.status(201);
    }

    private Backend.Response listParticipants(Backend.Request req) {
        if (accounts.byAccessToken(req.header("Authorization")) == null) return Backend.Response.error(401, "session expired");
        String callId = req.query.get("filters[eq:video_call]");
        String user = req.query.get("filters[eq:user]");
        String statuses = req.query.get("filters[orx:eq:status]");
        List<JsonObject> found = new ArrayList<>();
        for (String id : participantOrder) {
            JsonObject p = participants.get(id);
            if (callId != null && !callId.equals(str(p, "video_call"))) continue;
            if (user != null && !user.equals(str(p, "user"))) continue;
            if (statuses != null && !("," + statuses + ",").contains("," + str(p, "status") + ",")) continue;
            found.add(p);
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : found) {
            JsonObject item = new JsonObject();
            item.add("attributes", view(p));
            data.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Backend.Response.ok(response);
    }

    private synchronized Backend.Response changeParticipant(Backend.Request req) {
        JsonObject user = accounts.byAccessToken(req.header("Authorization"));
        if (user == null) return Backend.Response.error(401, "session expired");
        JsonObject p = participants.get(req.params.get("participant"));
        if (p == null || !str(user, "user_hash").equals(str(p, "user"))) return Backend.Response.error(404, "no such participant");
        JsonObject body = req.json();
        if (body.has("sign_in")) {
            if (!"on_going".equals(str(p, "status"))) return Backend.Response.error(409, "the professional is not in the call");
            if (isExpired(p)) return Backend.Response.error(409, "the call has expired");
            p.addProperty("signed_in", body.get("sign_in").getAsBoolean());
            p.addProperty("started_at", date(new Date()));
            return Backend.Response.status(204);
        }
        String status = str(body, "status");
        if (status == null) return Backend.Response.error(422, "status is required");
        String argument = str(body, "argument");
        if ("cancelled".equals(status) && "user_timeout_waiting".equals(argument) && "on_going".equals(str(p, "status"))) {
            // The user let the professional's wait expire: the call goes back to the queue for another professional.
            String callId = str(p, "video_call");
            p.addProperty("status", "on_hold");
            p.addProperty("argument", argument);
            for (String key : new String[]{"ready_at", "session", "token", "expiry_time"}) p.remove(key);
            JsonObject moderator = moderatorOf(callId);
            if (moderator != null) {
                participants.remove(str(moderator, "id"));
                participantOrder.remove(str(moderator, "id"));
            }
            dropStream(callId);
            return Backend.Response.status(204);
        }
        p.addProperty("status", status);
        if (argument != null) p.addProperty("argument", argument);
        if (!isActive(p)) dropStream(str(p, "video_call"));
        return Backend.Response.status(204);
    }

    private Backend.Response consultationCall(Backend.Request req, String status) {
        if (accounts.byAccessToken(req.header("Authorization")) == null) return Backend.Response.error(401, "session expired");
        JsonObject call = consultationCalls.get(Integer.parseInt(req.params.get("id")));
        if (call == null) return Backend.Response.error(404, "no such video call");
        call.addProperty("status", status);
        JsonObject consultation = consultations.get(call.get("consultation").getAsInt());
        if (consultation != null) consultation.addProperty("status", status);
        return Backend.Response.status(204);
    }

    private Backend.Response reportError(Backend.Request req, String side) {
        if (accounts.byAccessToken(req.header("Authorization")) == null) return Backend.Response.error(401, "session expired");
        JsonObject report = new JsonObject();
        report.addProperty("side", side);
        report.addProperty("consultation", Integer.parseInt(req.params.get("id")));
        report.add("data", req.json().get("data"));
        errorReports.add(report);
        return Backend.Response.status(201);
    }

    // ---- NPS surveys

    private Backend.Response createNps(Backend.Request req) {
        JsonObject body = req.json();
        String id = str(body, "id");
        if (id == null) return Backend.Response.error(422, "id is required");
        JsonObject survey = body.deepCopy();
        JsonObject form = new JsonObject();
        String base = System.getProperty("doctorgo.backend", "https:/");
        form.addProperty("form", base + "/" + NPS + "/surveys/" + id);
        survey.add("survey", form);
        survey.addProperty("company", req.params.get("apiKey"));
        surveys.put(id, survey);
        return Backend.Response.status(201);
    }

    private Backend.Response listNps(Backend.Request req) {
        JsonArray data = new JsonArray();
        JsonObject survey = surveys.get(req.query.getOrDefault("filters[eq:id]", ""));
        if (survey != null && survey.get("company").getAsString().equals(req.params.get("apiKey"))) {
            JsonObject item = new JsonObject();
            item.add("attributes", survey);
            data.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Backend.Response.ok(response);
    }

    private Backend.Response surveyPage(Backend.Request req) {
        JsonObject survey = surveys.get(req.params.get("id"));
        if (survey == null) return Backend.Response.error(404, "no such survey");
        StringBuilder html = new StringBuilder("<html><body><h2>¿Recomendarías esta videoconsulta?</h2>");
        if (survey.has("score")) {
            html.append("<p>Gracias por tu respuesta: ").append(survey.get("score").getAsInt()).append("</p>");
        } else {
            html.append("<form method=\"post\">");
            for (int i = 0; i <= 10; i++) {
                html.append("<button name=\"score\" value=\"").append(i).append("\">").append(i).append("</button>");
            }
            html.append("</form>");
        }
        html.append("</body></html>");
        return new Backend.Response(200, html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Backend.Response answerSurvey(Backend.Request req) {
        JsonObject survey = surveys.get(req.params.get("id"));
        if (survey == null) return Backend.Response.error(404, "no such survey");
        try {
            int score = Integer.parseInt(req.form().getOrDefault("score", ""));
            if (score < 0 || score > 10) return Backend.Response.error(422, "the score goes from 0 to 10");
            survey.addProperty("score", score);
        } catch (NumberFormatException e) {
            return Backend.Response.error(422, "the score goes from 0 to 10");
        }
        return surveyPage(req);
    }

    // ---- helpers

    private JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        // The host signs in with its user token, its session token or, lacking both, the user's mobile phone.
        for (JsonObject user : accounts.usersByHash.values()) {
            for (String key : new String[]{"user_token", "session_token", "mobile_phone", "mobilePhone", "phone"}) {
                if (token.equals(str(user, key))) return user;
            }
        }
        return null;
    }

    private JsonObject session(JsonObject user) {
        JsonObject features = new JsonObject();
        features.addProperty("video_call", true);
        JsonObject profile = new JsonObject();
        profile.addProperty("hash", str(user, "user_hash"));
        profile.addProperty("firstname", first(user, "firstName", "firstname", "first_name", "name"));
        profile.addProperty("lastname", first(user, "lastName", "lastname", "last_name", "surname"));
        profile.addProperty("company_group_code", str(user, "company_group_code"));
        profile.add("features", features);
        JsonObject session = new JsonObject();
        session.addProperty("access_token", accounts.issueAccessToken(str(user, "user_hash")));
        session.addProperty("token_type", "Bearer");
        session.addProperty("session_token", str(user, "session_token"));
        session.add("profile", profile);
        return session;
    }

    private JsonObject newParticipant(JsonObject call, String user, String name, String role) {
        JsonObject p = new JsonObject();
        String id = "participant-" + ids.getAndIncrement();
        p.addProperty("id", id);
        p.addProperty("video_call", str(call, "id"));
        if (call.has("consultation")) p.add("consultation", call.get("consultation"));
        p.addProperty("user", user);
        p.addProperty("name", name);
        p.addProperty("role", role);
        p.addProperty("type", str(call, "type"));
        p.addProperty("speciality", str(call, "speciality"));
        p.addProperty("created", System.currentTimeMillis());
        participants.put(id, p);
        participantOrder.add(id);
        return p;
    }

    /** The participant as the app reads it: with its place in the queue, wait and expiry worked out now. */
    private JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("created");
        v.remove("ready_at");
        v.remove("signed_in");
        if ("participant".equals(str(p, "role")) && "on_hold".equals(str(p, "status"))) {
            int position = 1;
            for (String id : participantOrder) {
                JsonObject other = participants.get(id);
                if (other == p) break;
                if ("participant".equals(str(other, "role")) && "on_hold".equals(str(other, "status"))
                        && "pool".equals(str(other, "type"))) position++;
            }
            v.addProperty("position", position);
            v.addProperty("time", position * SECONDS_PER_PERSON);
        }
        if (p.has("ready_at")) v.addProperty("is_expired", isExpired(p));
        return v;
    }

    private boolean isExpired(JsonObject p) {
        if (!p.has("ready_at")) return false;
        int expiry = p.has("expiry_time") ? p.get("expiry_time").getAsInt() : DEFAULT_EXPIRY;
        return !p.has("started_at") && System.currentTimeMillis() - p.get("ready_at").getAsLong() > expiry * 1000L;
    }

    private JsonObject moderatorOf(String callId) {
        for (JsonObject p : participantsOf(callId)) {
            if ("moderator".equals(str(p, "role"))) return p;
        }
        return null;
    }

    private void dropStream(String callId) {
        Stream stream = callId == null ? null : professionalStreams.remove(callId);
        JsonObject call = callId == null ? null : calls.get(callId);
        if (stream != null && call != null) Session.removeRemoteStream(str(call, "session"), stream);
    }

    private static boolean isActive(JsonObject p) {
        String status = str(p, "status");
        return "on_hold".equals(status) || "assigned".equals(status) || "on_going".equals(status);
    }

    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            String value = str(o, key);
            if (value != null) return value;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
    }
}
