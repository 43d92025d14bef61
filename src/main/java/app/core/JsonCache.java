/*
 * Keeps one process-wide map from string keys to JSONObject values. ConcurrentHashMap lets threads
 * read and write it without outside locking, but it rejects null keys and values.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class JsonCache {
   @NotNull
   public static final JsonCache INSTANCE;
   @NotNull
   public static final ConcurrentHashMap<String, JSONObject> cache;

   static {
      INSTANCE = null;
      cache = new ConcurrentHashMap<>();
   }
}
