package backend;

// Medical directory area of the replacement backend (the app's MedicalDirectoryApi, base URL
// https://directory.clinic-platform.example/api/v1/): address search and reverse geocoding over a small list
// of places, and the coverages (categories), specialities and professionals, paged as asked. Every call must
// carry the "apiKey" and "sessionToken" headers MedicalDirectoryClient stored; the token must be a session of
// Accounts. The lists are public: a run or test may add its own entries.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DirectoryRoutes {

    static final String HOST = "directory.clinic-platform.example/api/v1";
    /** Reverse geocoding answers the nearest place within this distance, else nothing. */
    static final double MAX_GEOCODE_METRES = 50_000;

    /** {address, latitude, longitude} */
    public final List<JsonObject> places = new CopyOnWriteArrayList<>();
    /** {id, name} */
    public final List<JsonObject> categories = new CopyOnWriteArrayList<>();
    /** {id, name, categoryId} */
    public final List<JsonObject> specialities = new CopyOnWriteArrayList<>();
    /** {id, name, type (0 professional, 1 centre), address, phone, specialities [ids], latitude, longitude} */
    public final List<JsonObject> professionals = new CopyOnWriteArrayList<>();
    /** Every request the directory got, in order (path, query and headers). */
    public final List<Backend.Request> requests = new CopyOnWriteArrayList<>();

    private final Accounts accounts;

    private DirectoryRoutes(Accounts accounts) {
        this.accounts = accounts;
        place("Calle de Alcalá 100, 28009 Madrid", 40.4217, -3.6818);
        place("Paseo de la Castellana 200, 28046 Madrid", 40.4619, -3.6893);
        place("Gran Via 1, 28013 Madrid", 40.4189, -3.6997);
        place("Avinguda Diagonal 400, 08037 Barcelona", 41.3975, 2.1609);
        place("Carrer de Sants 50, 08014 Barcelona", 41.3753, 2.1370);
        place("Calle Colón 20, 46004 Valencia", 39.4702, -0.3738);
        place("Avenida de la Constitución 10, 41001 Sevilla", 37.3872, -5.9950);
        category(1, "Salud básica");
        category(2, "Salud completa");
        speciality(11, 1, "Medicina general");
        speciality(12, 1, "Pediatría");
        speciality(13, 1, "Enfermería");
        speciality(21, 2, "Cardiología");
        speciality(22, 2, "Dermatología");
        speciality(23, 2, "Traumatología");
        speciality(24, 2, "Medicina general");
        professional(101, "Dra. Ana Ruiz", 0, "Calle de Alcalá 100, 28009 Madrid", "910000101", 40.4217, -3.6818, 11, 24);
        professional(102, "Dr. Luis Gómez", 0, "Gran Via 1, 28013 Madrid", "910000102", 40.4189, -3.6997, 12);
        professional(103, "Centro Médico Castellana", 1, "Paseo de la Castellana 200, 28046 Madrid", "910000103", 40.4619, -3.6893, 11, 21, 22, 23, 24);
        professional(104, "Dra. Marta Puig", 0, "Avinguda Diagonal 400, 08037 Barcelona", "930000104", 41.3975, 2.1609, 22);
        professional(105, "Clínica Sants", 1, "Carrer de Sants 50, 08014 Barcelona", "", 41.3753, 2.1370, 11, 13, 23);
        professional(106, "Dr. Jorge Sanz", 0, "Calle Colón 20, 46004 Valencia", "960000106", 39.4702, -0.3738, 21);
        professional(107, "Consulta Dr. Pérez", 0, "Sin dirección en el mapa", null, null, null, 24);
    }

    public static DirectoryRoutes register(BackendServer s) {
        DirectoryRoutes r = new DirectoryRoutes(s.accounts);
        Backend b = s.backend;
        b.on("GET", HOST + "/address", r::address);
        b.on("GET", HOST + "/categories", r::categories);
        b.on("GET", HOST + "/specialities", r::specialities);
        b.on("GET", HOST + "/professionals", r::professionals);
        return r;
    }

    // ---- routes

    /** By text (address): the places whose address holds every word. By "lat,lng" (latlng): the nearest place. */
    Backend.Response address(Backend.Request q) {
        if (!authorized(q)) return Backend.Response.error(401, "api key and session token required");
        String text = q.query.get("address");
        String latlng = q.query.get("latlng");
        List<JsonObject> found = new ArrayList<>();
        if (text != null && !text.trim().isEmpty()) {
            for (JsonObject p : places) {
                if (matches(p.get("address").getAsString(), text)) found.add(p);
            }
        } else if (latlng != null && latlng.contains(",")) {
            String[] parts = latlng.split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            JsonObject nearest = null;
            double best = MAX_GEOCODE_METRES;
            for (JsonObject p : places) {
                double d = metres(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
                if (d <= best) {
                    best = d;
                    nearest = p;
                }
            }
            if (nearest != null) found.add(nearest);
        } else {
            return Backend.Response.error(400, "address or latlng required");
        }
        JsonObject out = new JsonObject();
        out.add("data", array(found));
        return Backend.Response.ok(out);
    }

    Backend.Response categories(Backend.Request q) {
        if (!authorized(q)) return Backend.Response.error(401, "api key and session token required");
        return page(q, new ArrayList<>(categories));
    }

    Backend.Response specialities(Backend.Request q) {
        if (!authorized(q)) return Backend.Response.error(401, "api key and session token required");
        Long categoryId = number(q, "categoryId");
        if (categoryId == null) return Backend.Response.error(400, "categoryId required");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : specialities) {
            if (s.get("categoryId").getAsLong() == categoryId) list.add(s);
        }
        return page(q, list);
    }

    /**
     * Professionals of the speciality (and category, when given) whose name or address holds every keyword;
     * nearest first when a location is given (0,0 means none), else by name.
     */
    Backend.Response professionals(Backend.Request q) {
        if (!authorized(q)) return Backend.Response.error(401, "api key and session token required");
        Long specialityId = number(q, "specialityId");
        Long categoryId = number(q, "categoryId");
        String keywords = q.query.get("keywords");
        double lat = q.query.containsKey("latitude") ? Double.parseDouble(q.query.get("latitude")) : 0;
        double lng = q.query.containsKey("longitude") ? Double.parseDouble(q.query.get("longitude")) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : professionals) {
            List<Long> ids = new ArrayList<>();
            p.getAsJsonArray("specialities").forEach(e -> ids.add(e.getAsLong()));
            if (specialityId != null && !ids.contains(specialityId)) continue;
            if (categoryId != null && ids.stream().noneMatch(id -> categoryOf(id) == categoryId)) continue;
            if (keywords != null && !keywords.trim().isEmpty()
                    && !matches(p.get("name").getAsString() + " " + p.get("address").getAsString(), keywords)) continue;
            list.add(p);
        }
        if (lat != 0 && lng != 0) {
            list.sort(Comparator.comparingDouble(p -> p.get("latitude").isJsonNull() ? Double.MAX_VALUE
                    : metres(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
        } else {
            list.sort(Comparator.comparing(p -> p.get("name").getAsString()));
        }
        return page(q, list);
    }

    // ---- helpers

    /** The apiKey header must be set and the sessionToken header must be a session Accounts knows. */
    private boolean authorized(Backend.Request q) {
        requests.add(q);
        String key = q.header("apiKey");
        return key != null && !key.isEmpty() && accounts.bySessionToken(q.header("sessionToken")) != null;
    }

    /** One page (1-based) of itemsPerPage items, with the paging fields of GetProfessionalsResponse. */
    private static Backend.Response page(Backend.Request q, List<JsonObject> all) {
        Long page = number(q, "page");
        Long perPage = number(q, "itemsPerPage");
        if (page == null || page < 1 || perPage == null || perPage < 1) {
            return Backend.Response.error(400, "page and itemsPerPage must be positive");
        }
        int total = all.size();
        int from = (int) Math.min(total, (page - 1) * perPage);
        int to = (int) Math.min(total, page * perPage);
        JsonObject out = new JsonObject();
        out.add("data", array(all.subList(from, to)));
        out.addProperty("current_page", page);
        out.addProperty("from", to > from ? from + 1 : 0);
        out.addProperty("to", to > from ? to : 0);
        out.addProperty("per_page", perPage);
        out.addProperty("last_page", Math.max(1, (total + perPage - 1) / perPage));
        out.addProperty("total", total);
        return Backend.Response.ok(out);
    }

    private long categoryOf(long specialityId) {
        for (JsonObject s : specialities) {
            if (s.get("id").getAsLong() == specialityId) return s.get("categoryId").getAsLong();
        }
        return -1;
    }

    /** Every word of the query appears in the text (case-insensitive). */
    private static boolean matches(String text, String query) {
        String haystack = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        }
        return true;
    }

    private static Long number(Backend.Request q, String name) {
        String v = q.query.get(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private void place(String address, double latitude, double longitude) {
        JsonObject p = new JsonObject();
        p.addProperty("address", address);
        p.addProperty("latitude", latitude);
        p.addProperty("longitude", longitude);
        places.add(p);
    }

    private void category(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        categories.add(c);
    }

    private void speciality(long id, long categoryId, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("name", name);
        s.addProperty("categoryId", categoryId);
        specialities.add(s);
    }

    private void professional(long id, String name, long type, String address, String phone,
                              Double latitude, Double longitude, long... specialityIds) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("address", address);
        p.addProperty("phone", phone);
        JsonArray ids = new JsonArray();
        for (long s : specialityIds) ids.add(s);
        p.add("specialities", ids);
        p.addProperty("latitude", latitude);
        p.addProperty("longitude", longitude);
        professionals.add(p);
    }
}
