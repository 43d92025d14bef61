package backend;

// Medical history area of the replacement backend: the signed-in customer's allergies, diseases,
// medications and BMI entries (create, read, update, delete, kept in memory per user), and their
// documents: reports, referrals and prescriptions, each with a small PDF the server writes itself.
// Documents come from professionals, who are not part of the app: a run or test hands them out with
// addReport / addReferral / addPrescription / setPrescription (by user hash).
//
// The customer is the owner of the "Authorization: Bearer <jwt>" the chat login hands out (Accounts).
// Hosts, for each environment of the SDK ("", "dev.", "staging."):
//   consultations.<env>careapp.example/customers/v1/medical-history/  MedicalHistoryApi (+ legacy reports,
//                                                                      legacy referrals, their PDFs)
//   corev2.<env>careapp.example/api/                                 CoreApi (documents, files/{base64 path})
//   prescriptions.<env>careapp.example/                               PrescriptionApi, FileApi (PDF URLs)

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class MedicalHistoryRoutes {

    static final String[] ENVIRONMENTS = {"", "dev.", "staging."};
    static final String BASE = "customers/v1/medical-history";
    /** The attributes of each kind of document in the clinical host's lists. */
    static final Map<String, String[]> ATTRIBUTES = new ConcurrentHashMap<>();

    static {
        ATTRIBUTES.put("reports", new String[]{"professional_name", "professional_avatar", "filepath", "updated_at", "created_at"});
        ATTRIBUTES.put("referrals", new String[]{"professional_name", "filepath", "type", "updated_at", "created_at"});
        ATTRIBUTES.put("prescriptions", new String[]{"filepath", "updated_at", "created_at"});
    }

    /** The referral types as the app knows them (ReferralType). */
    public static final String[] REFERRAL_TYPES = {"INTERCONSULTATION", "DIAGNOSTIC_PROCEDURES", "THERAPEUTICAL_PROCEDURES"};

    private final Accounts accounts;
    private final AtomicLong ids = new AtomicLong();

    /** Records per kind ("allergies", "diseases", "medications", "bmi"): user hash -> id -> record. */
    private final Map<String, Map<String, Map<Long, JsonObject>>> records = new ConcurrentHashMap<>();
    /** Documents per kind ("reports", "referrals", "prescriptions"): user hash -> documents, oldest first. */
    private final Map<String, Map<String, List<JsonObject>>> documents = new ConcurrentHashMap<>();
    /** The legacy single prescription of each user. */
    private final Map<String, JsonObject> prescription = new ConcurrentHashMap<>();
    /** Every PDF the server wrote, by its file path (the paths and URLs below name it). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Calls left to fail per route ("referrals", "prescription") and user hash. */
    private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<>();

    private MedicalHistoryRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public static MedicalHistoryRoutes register(BackendServer s) {
        MedicalHistoryRoutes r = new MedicalHistoryRoutes(s.accounts);
        Backend b = s.backend;
        for (String env : ENVIRONMENTS) {
            String mh = "consultations." + env + "careapp.example/" + BASE;
            for (String kind : new String[]{"allergies", "diseases", "medications", "bmi"}) {
                b.on("GET", mh + "/" + kind, q -> r.list(q, kind));
                b.on("POST", mh + "/" + kind, r.failing(kind, q -> r.create(q, kind)));
                b.on("PUT", mh + "/" + kind + "/{id}", q -> r.update(q, kind));
                b.on("DELETE", mh + "/" + kind + "/{id}", q -> r.delete(q, kind));
            }
            b.on("GET", mh + "/reports", r::legacyReports);
            b.on("GET", mh + "/referrals", r.failing("referrals", r::legacyReferrals));
            b.on("GET", mh + "/files/{file}", r::file);
            String core = "corev2." + env + "careapp.example/api";
            b.on("GET", core + "/reports", q -> r.documents(q, "reports"));
            b.on("GET", core + "/referrals", q -> r.documents(q, "referrals"));
            b.on("GET", core + "/derivations", q -> r.documents(q, "referrals"));
            b.on("GET", core + "/prescriptions", q -> r.documents(q, "prescriptions"));
            b.on("GET", core + "/files/{file}", r::encodedFile);
            String prescriptions = "prescriptions." + env + "careapp.example";
            b.on("GET", prescriptions + "/customers/v1/prescription", r.failing("prescription", r::legacyPrescription));
            b.on("GET", prescriptions + "/files/{file}", r::file);
        }
        return r;
    }

    // ---- what a run or test uses to drive the backend (documents come from professionals)

    /** A medical report by this professional for the user, with its PDF. */
    public JsonObject addReport(String userHash, String professionalName) {
        return addDocument(userHash, "reports", professionalName, null);
    }

    /** A referral (type as in REFERRAL_TYPES) by this professional for the user, with its PDF. */
    public JsonObject addReferral(String userHash, String type, String professionalName) {
        return addDocument(userHash, "referrals", professionalName, type);
    }

    /** One more prescription in the user's prescription list, with its PDF. */
    public JsonObject addPrescription(String userHash, String professionalName) {
        return addDocument(userHash, "prescriptions", professionalName, null);
    }

    /** The user's current prescription (the single-prescription view), with its PDF; replaces any earlier one. */
    public JsonObject setPrescription(String userHash) {
        String path = "prescriptions/" + userHash + "/" + UUID.randomUUID() + ".pdf";
        files.put(path, pdf("Receta", "Receta de " + name(userHash), now()));
        JsonObject p = new JsonObject();
        p.addProperty("last_modified_at", now());
        p.addProperty("url", "https://prescriptions.careapp.example/files/" + fileName(path));
        prescription.put(userHash, p);
        return p;
    }

    /** The user's next `times` calls of the named route ("referrals", "prescription", or a kind's create) answer 503, as a server in trouble. */
    public void failNext(String userHash, String route, int times) {
        failures.put(route + " " + userHash, new AtomicInteger(times));
    }

    private Backend.Handler failing(String route, Backend.Handler handler) {
        return q -> {
            AtomicInteger left = failures.get(route + " " + user(q));
            if (left != null && left.getAndDecrement() > 0) return Backend.Response.error(503, "service unavailable");
            return handler.handle(q);
        };
    }

    /** The records of one kind ("allergies", "diseases", "medications", "bmi") the user holds now. */
    public List<JsonObject> records(String userHash, String kind) {
        return new ArrayList<>(table(kind, userHash).values());
    }

    // ---- medical history records

    private Backend.Response list(Backend.Request q, String kind) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        JsonArray data = new JsonArray();
        for (JsonObject record : table(kind, user).values()) data.add(record);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total", data.size());
        out.addProperty("per_page", Math.max(1, data.size()));
        out.addProperty("current_page", 1);
        out.addProperty("last_page", 1);
        out.addProperty("from", data.size() == 0 ? 0 : 1);
        out.addProperty("to", data.size());
        return Backend.Response.ok(out);
    }

    private Backend.Response create(Backend.Request q, String kind) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        // Allergies come as form fields (name, typeId, description), the others as JSON.
        JsonObject in = new JsonObject();
        if (kind.equals("allergies")) {
            Map<String, String> form = q.form();
            in.addProperty("name", form.get("name"));
            in.addProperty("typeId", form.get("typeId"));
            in.addProperty("description", form.get("description"));
        } else {
            in = q.json();
        }
        long id = ids.incrementAndGet();
        JsonObject record = record(kind, id, user, in, null);
        if (record == null) return Backend.Response.error(422, "missing fields");
        table(kind, user).put(id, record);
        return Backend.Response.json(201, wrap(kind, record));
    }

    private Backend.Response update(Backend.Request q, String kind) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        long id = Long.parseLong(q.params.get("id"));
        JsonObject old = table(kind, user).get(id);
        if (old == null) return Backend.Response.error(404, "no such record");
        JsonObject record = record(kind, id, user, q.json(), old);
        if (record == null) return Backend.Response.error(422, "missing fields");
        table(kind, user).put(id, record);
        return Backend.Response.ok(wrap(kind, record));
    }

    private Backend.Response delete(Backend.Request q, String kind) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        if (table(kind, user).remove(Long.parseLong(q.params.get("id"))) == null) {
            return Backend.Response.error(404, "no such record");
        }
        return Backend.Response.status(204);
    }

    /** The stored record from what the app sent, or null when a required field is missing. */
    private JsonObject record(String kind, long id, String user, JsonObject in, JsonObject old) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        String name = str(in, "name");
        switch (kind) {
            case "allergies": {
                long severity = (long) number(in, "typeId");
                if (blank(name) || severity < 1 || severity > 5) return null;
                r.addProperty("name", name);
                r.addProperty("typeId", severity);
                r.addProperty("description", str(in, "description"));
                break;
            }
            case "diseases":
                if (blank(name)) return null;
                r.addProperty("name", name);
                r.addProperty("description", str(in, "description"));
                // The app sends the diagnosis date as code and the resolution date as category.
                r.addProperty("code", str(in, "code"));
                r.addProperty("category", str(in, "category"));
                break;
            case "medications":
                if (blank(name) || blank(str(in, "dosage"))) return null;
                r.addProperty("name", name);
                r.addProperty("dosage", str(in, "dosage"));
                r.addProperty("instructions", str(in, "instructions"));
                break;
            default: {
                // BMI: the server works out the index; an entry keeps the date it was first made.
                double height = number(in, "height");
                double weight = number(in, "weight");
                if (height <= 0 || weight <= 0) return null;
                r.addProperty("weight", (int) weight);
                r.addProperty("height", (int) height);
                r.addProperty("bmi", Math.round(weight / Math.pow(height / 100.0, 2) * 10) / 10.0);
                r.addProperty("date", old != null ? str(old, "date") : now());
                r.addProperty("notes", in.has("notes") && !in.get("notes").isJsonNull() ? str(in, "notes") : "");
            }
        }
        r.addProperty("userhash", user);
        return r;
    }

    /** Allergies answer under "data", the other kinds under "item". */
    private static JsonObject wrap(String kind, JsonObject record) {
        JsonObject out = new JsonObject();
        out.add(kind.equals("allergies") ? "data" : "item", record);
        return out;
    }

    private Map<Long, JsonObject> table(String kind, String user) {
        return records.computeIfAbsent(kind, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(user, k -> new ConcurrentSkipListMap<>());
    }

    // ---- documents

    private JsonObject addDocument(String userHash, String kind, String professionalName, String type) {
        String path = kind + "/" + userHash + "/" + UUID.randomUUID() + ".pdf";
        String title = kind.equals("reports") ? "Informe" : kind.equals("referrals") ? "Volante" : "Receta";
        String created = now();
        files.put(path, pdf(title, title + " de " + professionalName + " para " + name(userHash), created));
        JsonObject d = new JsonObject();
        d.addProperty("id", ids.incrementAndGet());
        d.addProperty("professional_name", professionalName);
        d.addProperty("professional_avatar", "");
        d.addProperty("filepath", path);
        if (type != null) d.addProperty("type", type);
        d.addProperty("title", title);
        d.addProperty("created_at", created);
        d.addProperty("updated_at", created);
        documents.computeIfAbsent(kind, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(userHash, k -> new CopyOnWriteArrayList<>()).add(d);
        return d;
    }

    private List<JsonObject> documentsOf(String kind, String user) {
        return documents.getOrDefault(kind, new ConcurrentHashMap<>()).getOrDefault(user, new ArrayList<>());
    }

    /** CoreApi: {"data": [{"attributes": {...}}]}. */
    private Backend.Response documents(Backend.Request q, String kind) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        JsonArray data = new JsonArray();
        for (JsonObject d : documentsOf(kind, user)) {
            JsonObject attributes = new JsonObject();
            for (String k : ATTRIBUTES.get(kind)) attributes.add(k, d.get(k));
            JsonObject item = new JsonObject();
            item.add("attributes", attributes);
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Backend.Response.ok(out);
    }

    /** Legacy reports: {"data": [{id, title, maker {name, avatar}, started_at, pdf_url}]}. */
    private Backend.Response legacyReports(Backend.Request q) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        JsonArray data = new JsonArray();
        for (JsonObject d : documentsOf("reports", user)) {
            JsonObject maker = new JsonObject();
            maker.add("name", d.get("professional_name"));
            maker.add("avatar", d.get("professional_avatar"));
            JsonObject report = new JsonObject();
            report.add("id", d.get("id"));
            report.add("title", d.get("title"));
            report.add("maker", maker);
            report.add("started_at", d.get("created_at"));
            report.addProperty("pdf_url", "https://consultations.careapp.example/" + BASE + "/files/" + fileName(str(d, "filepath")));
            data.add(report);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Backend.Response.ok(out);
    }

    /** Legacy referrals: {"data": [{id, type, filename, friendly_name, url, professional {name, avatar}, created_at}]}. */
    private Backend.Response legacyReferrals(Backend.Request q) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        JsonArray data = new JsonArray();
        for (JsonObject d : documentsOf("referrals", user)) {
            JsonObject professional = new JsonObject();
            professional.add("name", d.get("professional_name"));
            professional.add("avatar", d.get("professional_avatar"));
            String file = fileName(str(d, "filepath"));
            JsonObject referral = new JsonObject();
            referral.add("id", d.get("id"));
            referral.add("type", d.get("type"));
            referral.addProperty("filename", file);
            referral.add("friendly_name", d.get("title"));
            referral.addProperty("url", "https://consultations.careapp.example/" + BASE + "/files/" + file);
            referral.add("professional", professional);
            referral.add("created_at", d.get("created_at"));
            data.add(referral);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Backend.Response.ok(out);
    }

    /** PrescriptionApi: {"data": {last_modified_at, url}}, 404 when the user has none. */
    private Backend.Response legacyPrescription(Backend.Request q) {
        String user = user(q);
        if (user == null) return Backend.Response.error(401, "not signed in");
        JsonObject p = prescription.get(user);
        if (p == null) return Backend.Response.error(404, "no prescription");
        JsonObject out = new JsonObject();
        out.add("data", p);
        return Backend.Response.ok(out);
    }

    /** A PDF by its URL's last segment (the URLs name the file, as a shared link does). */
    private Backend.Response file(Backend.Request q) {
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (fileName(e.getKey()).equals(q.params.get("file"))) return new Backend.Response(200, e.getValue(), "application/pdf");
        }
        return Backend.Response.error(404, "no such file");
    }

    /** CoreApi files/{id}: the id is the document's file path in Base64, as the app sends it. */
    private Backend.Response encodedFile(Backend.Request q) {
        String path;
        try {
            // A "+" of the Base64 path arrives as a space once the path segment is decoded.
            path = new String(Base64.getDecoder().decode(q.params.get("file").replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Backend.Response.error(400, "not a Base64 path");
        }
        byte[] pdf = files.get(path);
        return pdf == null ? Backend.Response.error(404, "no such file") : new Backend.Response(200, pdf, "application/pdf");
    }

    // ---- helpers

    /** The user hash of the request's bearer token, or null. */
    private String user(Backend.Request q) {
        JsonObject user = accounts.byAccessToken(q.header("Authorization"));
        return user == null ? null : str(user, "user_hash");
    }

    private String name(String userHash) {
        JsonObject user = accounts.usersByHash.get(userHash);
        String first = user == null ? null : str(user, "firstName");
        return first == null ? userHash : first + (str(user, "lastName") == null ? "" : " " + str(user, "lastName"));
    }

    private static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Now as the app reads dates: yyyy-MM-dd'T'HH:mm:ssZ (e.g. 2024-05-01T10:20:30+0000). */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** A one-page PDF with a title and a line of text, its cross-reference table worked out here. */
    static byte[] pdf(String title, String line, String date) {
        String text = "BT /F1 18 Tf 72 720 Td (" + escape(title) + ") Tj 0 -28 Td /F1 12 Tf (" + escape(line)
                + ") Tj 0 -20 Td (" + escape(date) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        write(out, table + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
