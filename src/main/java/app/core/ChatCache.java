/*
 * Stores app data in SharedPreferences on two paths, each encrypted. Per-key cached values each
 * get their own file, named "_" plus the key, stamped with the current cache version and encrypted
 * with the cache key from AppDependencies. Global values share one "global" file, are encrypted
 * with globalKey, and have no version stamp. Reads try Encryption.decrypt first and fall back to
 * decryptFallback with the same key. The typed getters parse the decrypted JSON with Gson. When
 * AppDependencies.instance or its key is missing, reads return null and writes are skipped or
 * store null.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seldano.chat.data.Message;
import com.seldano.chat.domain.entities.Professional;
import com.seldano.chat.domain.entities.Setup;
import com.seldano.chat.domain.entities.UserData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatCache {
    @Nullable
    public static final ProfessionalListInfo2 getProfessionalListInfo(@Nullable Context context) {
        // When nothing valid is cached, getCachedValue returns null and Gson returns null for null
        // input, so this getter returns null.
        return new Gson().fromJson(
                getCachedValue(context, "professionalListInfoByType"),
                ProfessionalListInfo2.class);
    }

    @NotNull
    public static final List<Professional> getAllProfessionals(@Nullable Context context) {
        // Parses a JSON array using the generic list type from ProfessionalListType; like the
        // other getters, it yields null when nothing valid is cached.
        return new Gson().fromJson(
                getCachedValue(context, "allProfessionalList"),
                new ProfessionalListType().getType());
    }

    @Nullable
    public static final UserData getUserData(Context context) {
        // The stored JSON is an object wrapping the user data, so the wrapper is unpacked here.
        UserDataWrapper w = new Gson().fromJson(
                getCachedValue(context, "userData"),
                UserDataWrapper.class);
        return w != null ? w.userData : null;
    }

    @Nullable
    public static final Setup getSetup(Context context) {
        SetupWrapper w = new Gson().fromJson(
                getCachedValue(context, "setup"),
                SetupWrapper.class);
        return w != null ? w.setup : null;
    }

    public static final void putCachedValue(Context context, String key, String value) {
        String encKey;
        AppDependencies dependencies;
        dependencies = AppDependencies.instance;
        encKey = dependencies != null ? dependencies.getCacheKey() : null;
        // Without a cache key nothing is written, and any earlier value stays in place.
        if (encKey != null) {
            // Key "setup", for example, lives in file "_setup" as the entry "setup", next to its
            // cacheVersion.
            SharedPreferences prefs = context.getSharedPreferences("_" + key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The stamp lets getCachedValue ignore entries written under another cache version.
            editor.putInt("cacheVersion", CacheVersion.get(context));
            editor.putString(key, Encryption.encrypt(value, encKey));
            // commit writes synchronously, so a read made right after this call sees the value.
            editor.commit();
        }
    }

    @Nullable
    public static final String getGlobalValue(@NotNull Context context, @NotNull String key) {
        SharedPreferences prefs = context.getSharedPreferences("global", Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value != null) {
            AppDependencies dependencies = AppDependencies.instance;
            String decrypted = dependencies != null && dependencies.globalKey != null ?
                    Encryption.decrypt(value, dependencies.globalKey) : null;
            // If the primary decryption returns null, the fallback scheme is tried; the result can
            // still be null.
            if (decrypted == null) {
                AppDependencies dependencies2 = AppDependencies.instance;
                decrypted = dependencies2 != null && dependencies2.globalKey != null ?
                        Encryption.decryptFallback(value, dependencies2.globalKey) : null;
            }
            return decrypted;
        }
        return null;
    }

    public static final String getCachedValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("_" + key, Context.MODE_PRIVATE);
        // An entry with no stamp reads as version 0 and matches only when the current version is
        // also 0.
        int oldVersion = prefs.getInt("cacheVersion", 0);
        Integer currentVersion = CacheVersion.get(context);
        // When the versions differ, null is returned, but the old entry stays in its file.
        if (currentVersion != null && oldVersion == currentVersion) {
            String value = prefs.getString(key, null);
            AppDependencies dependencies = AppDependencies.instance;
            String encKey = dependencies != null ? dependencies.getCacheKey() : null;
            // A stored value with no cache key available also yields null.
            if (value != null && encKey != null) {
                String decrypted = Encryption.decrypt(value, encKey);
                if (decrypted == null) {
                    decrypted = Encryption.decryptFallback(value, encKey);
                }
                return decrypted;
            }
        }
        return null;
    }

    public static final void putGlobalValue(@NotNull Context context, @NotNull String key, @NotNull String value) {
        SharedPreferences prefs = context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        AppDependencies dependencies = AppDependencies.instance;
        String encrypted = dependencies != null && dependencies.globalKey != null ?
                Encryption.encrypt(value, dependencies.globalKey) : null;
        // When globalKey is missing, null is stored, and SharedPreferences treats that as removing
        // the key.
        editor.putString(key, encrypted);
        // Unlike the other writers, apply writes in the background.
        editor.apply();
    }

    public static final void saveRoomMessages(@NotNull Context context, int idRoom, @Nullable List<Message> messages) {
        MessageListWrapper w = new MessageListWrapper();
        w.messages = messages;
        // Room 42, for example, is cached under key "room42", so it lands in file "_room42"; Gson
        // leaves out a null list, and it reads back as null.
        putCachedValue(context, "room" + idRoom, new Gson().toJson(w));
    }

    public static final void removeGlobalValue(@NotNull Context context, @NotNull String key) {
        SharedPreferences prefs = context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // This only affects the shared "global" file, never a per-key cache file.
        editor.commit();
    }

    // The names the chat SDK's callers use for the cached (per-key, encrypted) values.
    public static void put(Context context, String key, String value) { putCachedValue(context, key, value); }
    public static void save(Context context, String key, String value) { putCachedValue(context, key, value); }
    public static void putJson(Context context, String key, String json) { putCachedValue(context, key, json); }
    @Nullable
    public static String get(Context context, String key) { return getCachedValue(context, key); }
    @Nullable
    public static String getValue(Context context, String key) { return getCachedValue(context, key); }
    /**
     * Every removal alias deletes only the value; the key's file and its version stamp remain.
     */
    public static void remove(Context context, String key) { removeCachedValue(context, key); }
    public static void removeJson(Context context, String key) { removeCachedValue(context, key); }

    /** The cached professionals; an empty list when none are cached. */
    @NotNull
    public static List<Professional> getProfessionals(Context context) {
        List<Professional> professionals = getAllProfessionals(context);
        // A new list is made on each call, so a caller's changes are not shared.
        return professionals != null ? professionals : new java.util.ArrayList<>();
    }

    @Nullable
    public static List<Message> getRoomMessages(@NotNull Context context, int idRoom) {
        // Reads the wrapper written by saveRoomMessages under the same "room" + id key.
        MessageListWrapper w = new Gson().fromJson(getCachedValue(context, "room" + idRoom), MessageListWrapper.class);
        return w != null ? w.messages : null;
    }

    public static final void removeCachedValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("_" + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
