package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Users and their sessions, shared by every area's routes. A user is the JSON object the backend keeps for it. */
public final class Accounts {

    public final Map<String, JsonObject> usersByHash = new ConcurrentHashMap<>();
    public final Map<String, String> hashBySessionToken = new ConcurrentHashMap<>();
    public final Map<String, String> hashByAccessToken = new ConcurrentHashMap<>();

    /** Creates a user from its profile fields and gives it a user hash, a session token and a user token. */
    public JsonObject create(JsonObject profile) {
        JsonObject user = profile.deepCopy();
        String hash = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("user_hash", hash);
        user.addProperty("session_token", UUID.randomUUID().toString());
        user.addProperty("user_token", UUID.randomUUID().toString());
        usersByHash.put(hash, user);
        hashBySessionToken.put(user.get("session_token").getAsString(), hash);
        return user;
    }

    /** A new access token for the user (what a chat or video login hands back). */
    public String issueAccessToken(String hash) {
        String token = UUID.randomUUID().toString();
        hashByAccessToken.put(token, hash);
        return token;
    }

    public JsonObject bySessionToken(String token) {
        String hash = token == null ? null : hashBySessionToken.get(token);
        return hash == null ? null : usersByHash.get(hash);
    }

    public JsonObject byAccessToken(String token) {
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        String hash = token == null ? null : hashByAccessToken.get(token);
        return hash == null ? null : usersByHash.get(hash);
    }
}
