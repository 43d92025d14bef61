/*
 * Loads tagged entries from a JSON object into a shared registry, and reads them back through
 * accessors guarded by CrashGuard. Each accessor returns null when CrashGuard already marks the
 * object or class as crashing. It also returns null when reading throws, after first passing the
 * error to handleThrowable.
 */
package app.core

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

class TagEntry private constructor(
    private val key: String,
    private val values: List<String>,
    private val value: String
) {

    companion object {
        /**
         * Readers can iterate while parse adds entries. TagEntry defines no equals, so
         * equal-looking entries are all kept.
         */
        private val registry: MutableSet<TagEntry> = CopyOnWriteArraySet()

        fun parse(json: JSONObject) {
            for (key in json.keys()) {
                val item: JSONObject = json.optJSONObject(key) ?: continue
                // A missing "v" or "k" becomes an empty string, and an empty "k" skips the entry.
                val value = item.optString("v")
                val k = item.optString("k")
                if (k.isEmpty()) continue
                // For example, {"x":{"k":"a,b","v":"1"}} adds an entry with key x, values [a, b]
                // and value 1. The entry is silently dropped when registrySet() returns null.
                registrySet()?.add(TagEntry(key, k.split(","), value))
            }
        }

        fun registrySet(): MutableSet<TagEntry>? {
            if (CrashGuard.isObjectCrashing(TagEntry::class.java))
                return null

            return try {
                registry
            } catch (_error: Throwable) {
                CrashGuard.handleThrowable(_error, TagEntry::class.java)
                null
            }
        }
    }

    fun key(): String? {
        if (CrashGuard.isObjectCrashing(this))
            return null
        return try {
            key
        } catch (_error: Throwable) {
            CrashGuard.handleThrowable(_error, this)
            null
        }
    }

    fun values(): MutableList<String>? {
        if (CrashGuard.isObjectCrashing(this))
            return null
        return try {
            // Returns a fresh copy, so edits made by callers never reach the stored list.
            values.toMutableList()
        } catch (_error: Throwable) {
            CrashGuard.handleThrowable(_error, this)
            null
        }
    }
}
