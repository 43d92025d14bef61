package backend;

// Chat area of the replacement backend: the chat SDK's customer API (SSO login with the user token that
// sign-in hands out, user data, setup), its push tokens, the professionals (lists and one by hash) and the
// conversations with them: messages, files and typing, stored per customer and professional. The
// professional's side is driven through the professionals/v1/rooms routes (or postProfessionalMessage),
// as the professional's own app would.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatRoutes {

    /** The chat SDK's environments (app.core.AppDependencies, Coroutines.*BaseUrl): "", "dev.", "staging.". */
    static final String[] ENVIRONMENTS = {"", "dev.", "staging."};

    /** Minutes a chat session lives without use (the setup's sessionExpiresIn). */
    public volatile long sessionExpiresIn = 30;

    /** The professionals by id, as the app's Professional entity reads them. */
    public final Map<Long, JsonObject> professionals = new ConcurrentHashMap<>();
    /** Conversation rows by room ("userHash/professionalId"), oldest first. */
    public final Map<String, List<JsonObject>> rooms = new ConcurrentHashMap<>();
    /** Uploaded file contents by id (served at chat.../v1/files/{id}). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Push tokens by user hash. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Every push-token request as it arrived: "register <hash> <token>" or "delete <hash> <token>". */
    public final List<String> pushTokenRequests = new CopyOnWriteArrayList<>();
    /** The latest typing event of each room. */
    public final Map<String, String> typing = new ConcurrentHashMap<>();
    /** The devices that asked for the setup: each request's query (installationGuid, bundleId, osName...). */
    public final List<Map<String, String>> setupRequests = new CopyOnWriteArrayList<>();
    /** Customers the chat service has banned, by mobile phone: their user data says banned = 1. */
    public final java.util.Set<String> bannedPhones = ConcurrentHashMap.newKeySet();
    /** User hashes whose chat account is disabled: the chat sign-in refuses them. */
    public final java.util.Set<String> disabledUsers = ConcurrentHashMap.newKeySet();
    /** Requests that a professional write first: {userHash, professionalHash, message}. */
    public final List<JsonObject> messageRequests = new CopyOnWriteArrayList<>();

    private final Map<String, String> hashByChatToken = new ConcurrentHashMap<>();
    private final AtomicInteger messageIds = new AtomicInteger(1);
    private final Accounts accounts;

    private ChatRoutes(Accounts accounts) {
        this.accounts = accounts;
        addProfessional(1, "General practitioner", 16, "Medicina general", "online");
        addProfessional(2, "Pediatrician", 2, "Pediatría", "online");
        addProfessional(3, "Psychologist", 3, "Psicología", "offline");
    }

    public static ChatRoutes register(BackendServer s) {
        ChatRoutes r = new ChatRoutes(s.accounts);
        Backend b = s.backend;
        for (String env : ENVIRONMENTS) {
            String customer = "customer." + env + "careapp.example";
            b.on("POST", customer + "/sdk/v1/authenticate", r::authenticate);
            b.on("GET", customer + "/sdk/v1/user-data", r::userData);
            b.on("GET", customer + "/sdk/v1/setup", r::setup);
            b.on("PUT", customer + "/sdk/v1/profile", r::updateProfile);
            b.on("POST", customer + "/sdk/v1/invitation-code", r::invitationCode);

            String push = "notifications." + env + "careapp.example/api/v1/push";
            b.on("POST", push + "/tokens", r::registerPushToken);
            b.on("DELETE", push + "/tokens/{token}", r::deletePushToken);

            b.on("GET", "professional." + env + "careapp.example/api/v1/professionals", r::professionalList);
            b.on("GET", "consultations." + env + "careapp.example/customers/v1/professionals/{hash}", r::professional);

            String chat = "chat." + env + "careapp.example";
            b.on("GET", chat + "/v1/professionals/{id}/messages", r::messages);
            b.on("POST", chat + "/v1/professionals/{id}/messages", r::sendMessage);
            b.on("POST", chat + "/v1/professionals/{id}/files", r::sendFile);
            b.on("POST", chat + "/v1/professionals/{id}/typing", r::typing);
            b.on("GET", chat + "/v1/files/{file}", r::file);
            b.on("POST", chat + "/customers/v1/professionals/{hash}/request-message", r::requestMessage);
            // The professional's app: reads and writes the customer's room.
            b.on("POST", chat + "/professionals/v1/rooms/{id}/{userHash}/messages", r::professionalMessage);
            b.on("GET", chat + "/professionals/v1/rooms/{id}/{userHash}/messages", r::professionalRoom);
        }
        return r;
    }

    /** Adds (or replaces) a professional of the catalogue; returns it for further fields. */
    public JsonObject addProfessional(long id, String name, int specialityId, String specialityName, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("hash", "prof" + id);
        p.addProperty("name", name);
        p.addProperty("title", specialityName);
        p.addProperty("title_html", specialityName);
        p.addProperty("status", status);
        p.addProperty("overview", name + ", " + specialityName + ".");
        p.addProperty("collegiate_number", String.valueOf(280000 + id));
        p.addProperty("timezone", "Europe/Madrid");
        p.addProperty("is_accessible", 1);
        p.addProperty("is_vc_available", true);
        p.addProperty("video_status", 3);
        JsonObject speciality = new JsonObject();
        speciality.addProperty("id", specialityId);
        speciality.addProperty("name", specialityName);
        p.add("speciality", speciality);
        JsonObject role = new JsonObject();
        role.addProperty("id", 1);
        p.add("app_role", role);
        JsonObject room = new JsonObject();
        room.addProperty("id", (int) id);
        room.addProperty("pending_messages", 0);
        p.add("room", room);
        JsonArray schedules = new JsonArray();
        for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday"}) {
            JsonObject s = new JsonObject();
            s.addProperty("day", day);
            s.addProperty("active", 1);
            s.addProperty("start_first_period", 9 * 60);
            s.addProperty("end_first_period", 14 * 60);
            s.addProperty("start_second_period", 16 * 60);
            s.addProperty("end_second_period", 20 * 60);
            schedules.add(s);
        }
        p.add("schedules", schedules);
        professionals.put(id, p);
        return p;
    }

    /** What the professional's app does: writes to the customer (userHash) in the room with professional id. */
    public JsonObject postProfessionalMessage(String userHash, long professionalId, String text) {
        return store(userHash, professionalId, false, text, null, null, null);
    }

    /** The conversation as the professional sees it. */
    public List<JsonObject> room(String userHash, long professionalId) {
        return rooms.computeIfAbsent(userHash + "/" + professionalId, k -> new CopyOnWriteArrayList<>());
    }

    // --- customer API ---

    private Backend.Response authenticate(Backend.Request q) {
        String userToken = q.form().get("userToken");
        JsonObject user = null;
        for (JsonObject u : accounts.usersByHash.values()) {
            if (u.has("user_token") && u.get("user_token").getAsString().equals(userToken)) user = u;
        }
        // The app signs the chat client in with whichever token it holds: the user token, its session token
        // (verification code, web sign-up) or the access token of checksessiontoken (splash).
        if (user == null) user = accounts.bySessionToken(userToken);
        if (user == null) user = accounts.byAccessToken(userToken);
        if (user == null) return Backend.Response.error(401, "unknown user token");
        String hash = user.get("user_hash").getAsString();
        if (disabledUsers.contains(hash)) return Backend.Response.error(403, "chat account disabled");
        String sessionToken = UUID.randomUUID().toString();
        accounts.hashBySessionToken.put(sessionToken, hash);
        JsonObject out = new JsonObject();
        out.addProperty("userHash", hash);
        out.addProperty("sessionToken", sessionToken);
        return Backend.Response.ok(out);
    }

    private Backend.Response userData(Backend.Request q) {
        JsonObject user = accounts.bySessionToken(q.header("sessionToken"));
        if (user == null) return Backend.Response.error(401, "no session");
        String hash = user.get("user_hash").getAsString();
        String jwt = accounts.issueAccessToken(hash);
        hashByChatToken.put(jwt, hash);
        JsonObject data = new JsonObject();
        data.addProperty("id", Math.abs((long) hash.hashCode()));
        data.addProperty("hash", hash);
        data.addProperty("name", (str(user, "firstName") + " " + str(user, "lastName")).trim());
        data.addProperty("jwt", jwt);
        data.addProperty("banned", bannedPhones.contains(str(user, "mobilePhone")) ? 1 : user.has("banned") ? user.get("banned").getAsLong() : 0);
        JsonObject out = new JsonObject();
        out.add("userData", data);
        return Backend.Response.ok(out);
    }

    /** The customer completes the profile: the shared user's name, gender and birth date (yyyy-MM-dd). */
    private Backend.Response updateProfile(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        JsonObject body = q.json();
        JsonObject user = accounts.usersByHash.get(hash);
        if (str(body, "first_name").isEmpty() || str(body, "last_name").isEmpty()) return Backend.Response.error(422, "name required");
        if (!str(body, "birth_date").matches("\\d{4}-\\d{2}-\\d{2}")) return Backend.Response.error(422, "birth date yyyy-MM-dd");
        user.addProperty("firstName", str(body, "first_name"));
        user.addProperty("lastName", str(body, "last_name"));
        user.addProperty("birthDate", str(body, "birth_date"));
        if (body.has("gender") && body.get("gender").getAsLong() > 0) user.addProperty("gender", body.get("gender").getAsLong());
        return Backend.Response.status(204);
    }

    /** The customer joins the plan of the customer whose invitation code this is, while it has room. */
    private Backend.Response invitationCode(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        String code = str(q.json(), "relationshipCode");
        JsonObject owner = null;
        int invited = 0;
        for (JsonObject u : accounts.usersByHash.values()) {
            if (code.equals(str(u, "invitation_code"))) owner = u;
            if (code.equals(str(u, "invitation"))) invited++;
        }
        if (owner == null) return Backend.Response.error(404, "unknown invitation code");
        if (owner.get("user_hash").getAsString().equals(hash)) return Backend.Response.error(422, "own invitation code");
        if (invited >= SignInRoutes.MAX_INVITED) return Backend.Response.error(422, "invitation code used up");
        JsonObject user = accounts.usersByHash.get(hash);
        user.addProperty("invitation", code);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Invitation code accepted");
        return Backend.Response.ok(out);
    }

    private Backend.Response setup(Backend.Request q) {
        if (str(q.query, "installationGuid").isEmpty()) return Backend.Response.error(400, "installationGuid required");
        setupRequests.add(new java.util.LinkedHashMap<>(q.query));
        JsonObject setup = new JsonObject();
        setup.addProperty("sessionExpiresIn", sessionExpiresIn);
        JsonObject options = new JsonObject();
        options.addProperty("hasMedicalReports", true);
        options.addProperty("hasMedicalDerivations", true);
        options.addProperty("hasPrescription", true);
        JsonObject medicalHistory = new JsonObject();
        medicalHistory.add("options", options);
        setup.add("medicalHistory", medicalHistory);
        JsonArray lists = new JsonArray();
        JsonObject list = new JsonObject();
        list.addProperty("endpoint", "v1/professionals");
        list.addProperty("type", "PROFESSIONAL_LIST_DISPLAY_TYPE_VERTICAL");
        lists.add(list);
        setup.add("professionalList", lists);
        return Backend.Response.ok(setup);
    }

    private Backend.Response registerPushToken(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        pushTokens.put(hash, q.form().get("token"));
        pushTokenRequests.add("register " + hash + " " + q.form().get("token"));
        return Backend.Response.status(204);
    }

    private Backend.Response deletePushToken(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        pushTokens.remove(hash, q.params.get("token"));
        pushTokenRequests.add("delete " + hash + " " + q.params.get("token"));
        return Backend.Response.status(204);
    }

    private Backend.Response professionalList(Backend.Request q) {
        if (customer(q) == null) return Backend.Response.error(401, "no session");
        JsonArray list = new JsonArray();
        String hash = customer(q);
        for (JsonObject p : professionals.values()) {
            JsonObject copy = withAvailability(p);
            long id = p.get("id").getAsLong();
            long unread = room(hash, id).stream().filter(m -> !m.get("fromCustomer").getAsBoolean() && !m.get("read").getAsBoolean()).count();
            copy.getAsJsonObject("room").addProperty("pending_messages", unread);
            list.add(copy);
        }
        return Backend.Response.ok(list);
    }

    private Backend.Response professional(Backend.Request q) {
        if (customer(q) == null) return Backend.Response.error(401, "no session");
        for (JsonObject p : professionals.values()) {
            if (p.get("hash").getAsString().equals(q.params.get("hash"))) return Backend.Response.ok(withAvailability(p));
        }
        return Backend.Response.error(404, "no professional " + q.params.get("hash"));
    }

    /**
     * A copy of the professional with the times the app reads, from its active schedule periods in its zone and its
     * status (unless the record carries them): online, the end of the period it is in (or of the next one);
     * otherwise the start of the next period and the end of the last one.
     */
    private static JsonObject withAvailability(JsonObject p) {
        JsonObject copy = p.deepCopy();
        ZoneId zone = ZoneId.of(p.get("timezone").getAsString());
        ZonedDateTime now = ZonedDateTime.now(zone), nextStart = null, nextEnd = null, lastEnd = null;
        for (int d = -7; d <= 7; d++) {
            ZonedDateTime day = now.toLocalDate().plusDays(d).atStartOfDay(zone);
            for (JsonElement e : p.getAsJsonArray("schedules")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("active").getAsInt() != 1 || !s.get("day").getAsString().equalsIgnoreCase(day.getDayOfWeek().name())) continue;
                for (String period : new String[]{"first", "second"}) {
                    ZonedDateTime start = day.plusMinutes(s.get("start_" + period + "_period").getAsInt());
                    ZonedDateTime end = day.plusMinutes(s.get("end_" + period + "_period").getAsInt());
                    if (!end.isAfter(start)) continue;
                    if (start.isAfter(now) && (nextStart == null || start.isBefore(nextStart))) nextStart = start;
                    if (end.isAfter(now) && (nextEnd == null || end.isBefore(nextEnd))) nextEnd = end;
                    if (!end.isAfter(now) && (lastEnd == null || end.isAfter(lastEnd))) lastEnd = end;
                }
            }
        }
        boolean online = "online".equals(p.get("status").getAsString());
        putTime(copy, "next_disconnection_at", online ? nextEnd : lastEnd);
        if (!online) putTime(copy, "next_connection_at", nextStart);
        return copy;
    }

    private static void putTime(JsonObject p, String field, ZonedDateTime time) {
        if (time != null && !p.has(field)) p.addProperty(field, time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
    }

    // --- conversations ---

    private Backend.Response messages(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        long professionalId = Long.parseLong(q.params.get("id"));
        if (!professionals.containsKey(professionalId)) return Backend.Response.error(404, "no professional");
        List<JsonObject> room = room(hash, professionalId);
        Integer before = number(q.query.get("before"));
        Integer after = number(q.query.get("after"));
        Integer limit = number(q.query.get("limit"));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : room) {
            int id = m.get("seq").getAsInt();
            if ((before == null || id < before) && (after == null || id > after)) page.add(m);
        }
        if (limit != null && page.size() > limit) page = page.subList(page.size() - limit, page.size());
        JsonArray out = new JsonArray();
        for (JsonObject m : page) {
            if (!m.get("fromCustomer").getAsBoolean()) m.addProperty("read", true);
            out.add(forCustomer(m));
        }
        return Backend.Response.ok(out);
    }

    private Backend.Response sendMessage(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        long professionalId = Long.parseLong(q.params.get("id"));
        if (!professionals.containsKey(professionalId)) return Backend.Response.error(404, "no professional");
        String text = str(q.json(), "text");
        if (text.isEmpty()) return Backend.Response.error(422, "empty message");
        return Backend.Response.ok(forCustomer(store(hash, professionalId, true, text, null, null, null)));
    }

    private Backend.Response sendFile(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        long professionalId = Long.parseLong(q.params.get("id"));
        if (!professionals.containsKey(professionalId)) return Backend.Response.error(404, "no professional");
        // One multipart part: its headers name the file and its type; the rest up to the boundary is the file.
        byte[] raw = q.bytes != null ? q.bytes : q.body.getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        int headerEnd = body.indexOf("\r\n\r\n");
        if (headerEnd < 0) return Backend.Response.error(400, "no file part");
        String boundary = body.substring(0, body.indexOf("\r\n"));
        String headers = body.substring(0, headerEnd);
        int end = body.indexOf("\r\n" + boundary, headerEnd + 4);
        String content = body.substring(headerEnd + 4, end < 0 ? body.length() : end);
        String name = between(headers, "filename=\"", "\"");
        String type = headers.contains("Content-Type: ") ? between(headers, "Content-Type: ", "\r\n") : "application/octet-stream";
        String fileId = UUID.randomUUID().toString();
        files.put(fileId, content.getBytes(StandardCharsets.ISO_8859_1));
        return Backend.Response.ok(forCustomer(store(hash, professionalId, true, null, name, type.startsWith("image/") ? "image" : "file", fileId)));
    }

    private Backend.Response typing(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        typing.put(hash + "/" + q.params.get("id"), q.query.getOrDefault("event", ""));
        return Backend.Response.status(204);
    }

    private Backend.Response file(Backend.Request q) {
        byte[] bytes = files.get(q.params.get("file"));
        return bytes == null ? Backend.Response.error(404, "no file") : new Backend.Response(200, bytes, "application/octet-stream");
    }

    private Backend.Response requestMessage(Backend.Request q) {
        String hash = customer(q);
        if (hash == null) return Backend.Response.error(401, "no session");
        JsonObject request = new JsonObject();
        request.addProperty("userHash", hash);
        request.addProperty("professionalHash", q.params.get("hash"));
        request.addProperty("message", q.form().get("message"));
        messageRequests.add(request);
        return Backend.Response.status(204);
    }

    private Backend.Response professionalMessage(Backend.Request q) {
        long professionalId = Long.parseLong(q.params.get("id"));
        String userHash = q.params.get("userHash");
        if (!professionals.containsKey(professionalId) || !accounts.usersByHash.containsKey(userHash)) {
            return Backend.Response.error(404, "no such room");
        }
        return Backend.Response.ok(postProfessionalMessage(userHash, professionalId, str(q.json(), "text")));
    }

    private Backend.Response professionalRoom(Backend.Request q) {
        JsonArray out = new JsonArray();
        room(q.params.get("userHash"), Long.parseLong(q.params.get("id"))).forEach(out::add);
        return Backend.Response.ok(out);
    }

    private JsonObject store(String userHash, long professionalId, boolean fromCustomer, String text, String fileName, String kind, String fileId) {
        JsonObject m = new JsonObject();
        m.addProperty("seq", messageIds.getAndIncrement());
        m.addProperty("fromCustomer", fromCustomer);
        m.addProperty("read", false);
        m.addProperty("time", System.currentTimeMillis());
        if (text != null) m.addProperty("text", text);
        if (fileId != null) {
            m.addProperty("kind", kind);
            m.addProperty("fileName", fileName);
            m.addProperty("fileId", fileId);
        }
        room(userHash, professionalId).add(m);
        return m;
    }

    /** A stored row as the customer's app reads it (com.seldano.chat.data.Message). */
    private JsonObject forCustomer(JsonObject m) {
        boolean mine = m.get("fromCustomer").getAsBoolean();
        JsonObject out = new JsonObject();
        out.addProperty("id", m.get("seq").getAsString());
        out.addProperty("time", m.get("time").getAsLong());
        out.addProperty("status", mine ? 2 : 3);
        String kind = m.has("kind") ? m.get("kind").getAsString() : "text";
        if (kind.equals("text")) {
            out.addProperty("type", mine ? 0 : 1);
            out.addProperty("string", m.get("text").getAsString());
        } else {
            String url = "https://chat.careapp.example/v1/files/" + m.get("fileId").getAsString();
            byte[] bytes = files.get(m.get("fileId").getAsString());
            if (kind.equals("image")) {
                out.addProperty("type", mine ? 4 : 5);
                out.addProperty("imageUrl", url);
                out.addProperty("thumbUrl", url);
                out.addProperty("imageWidth", 200);
                out.addProperty("imageHeight", 200);
            } else {
                out.addProperty("type", mine ? 6 : 7);
                out.addProperty("fileName", m.get("fileName").getAsString());
                out.addProperty("fileUrl", url);
                out.addProperty("fileSize", bytes == null ? 0 : bytes.length);
            }
        }
        return out;
    }

    /** The customer of a request: its chat jwt (Authorization: Bearer) or its session token. */
    private String customer(Backend.Request q) {
        String auth = q.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            String hash = hashByChatToken.get(auth.substring(7));
            if (hash != null) return hash;
        }
        JsonObject user = accounts.bySessionToken(q.header("sessionToken"));
        return user == null ? null : user.get("user_hash").getAsString();
    }

    private static Integer number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return "";
        int j = s.indexOf(to, i + from.length());
        return s.substring(i + from.length(), j < 0 ? s.length() : j);
    }

    private static String str(Map<String, String> m, String key) {
        return m.getOrDefault(key, "");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
