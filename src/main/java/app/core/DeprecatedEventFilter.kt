/*
 * Drops tracked events by name, using rules reloaded from the server configuration. refresh parses
 * a JSON object keyed by event name: entries flagged with is_deprecated_event go into the name set
 * that filter checks, and other entries become DeprecatedEvent records holding their
 * deprecated_param strings. filter edits the caller's list in place, and only once enabled is
 * true. Both methods return early when CrashGuard reports them disabled.
 */
package app.core

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DeprecatedEventFilter {

    private val deprecatedEvents: MutableList<DeprecatedEvent> = mutableListOf()
    /**
     * Only names in this set are removed by filter; refresh adds to it but never clears it.
     */
    private val deprecatedEventNames: MutableSet<String> = hashSetOf()

    @JvmField
    var enabled: Boolean = false

    // Removes events whose names are marked as deprecated
    @JvmStatic
    fun filter(trackedEventList: MutableList<TrackedEvent>) {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Removing through the iterator keeps the traversal valid while the list shrinks.
            val iterator = trackedEventList.iterator()
            while (iterator.hasNext()) {
                val trackedEvent = iterator.next()
                val eventName = trackedEvent.eventName
                if (deprecatedEventNames.contains(eventName)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) { CrashGuard.report(t, DeprecatedEventFilter::class.java) }
    }

    // Reloads deprecated events and parameters from the server configuration
    @Synchronized
    fun refresh() {
        if (CrashGuard.isDisabled(this)) return
        // An Exception during parsing, such as a key whose value is not an object, ends the
        // refresh silently and keeps entries already added; other Throwables go to CrashGuard.
        try {
            val config = ServerConfigProvider.loadConfig(AppContext.context, false)
                ?: return
            val deprecatedEventsJson = config.deprecatedEvents
            if (deprecatedEventsJson == null) {
                return
            }
            if (deprecatedEventsJson.length > 0) {
                val eventsMap = JSONObject(deprecatedEventsJson)
                deprecatedEvents.clear()
                val eventNames = eventsMap.keys()
                while (eventNames.hasNext()) {
                    val name = eventNames.next()
                    val eventObject = eventsMap.getJSONObject(name) ?: continue
                    val isDeprecatedEvent = eventObject.optBoolean(IS_DEPRECATED_EVENT)
                    if (isDeprecatedEvent) {
                        deprecatedEventNames.add(name)
                        continue
                    }
                    val params: JSONArray? = eventObject.optJSONArray("deprecated_param")
                    val deprecatedEvent = DeprecatedEvent(name, mutableListOf())

                    if (params != null) {
                        deprecatedEvent.params = try {
                            // Index it - 1 over 1..length() visits 0 to length - 1, so three
                            // params read indices 0, 1 and 2; a JSONException empties the whole
                            // list.
                            params.run {
                                (1..length())
                                    .map { getString(it - 1) }
                                    .toMutableList()
                            }
                        } catch (e: JSONException) {
                            mutableListOf()
                        }
                    }

                    deprecatedEvents.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) { CrashGuard.report(t, this) }
    }

    class DeprecatedEvent(var name: String, var params: MutableList<String>)

    const val IS_DEPRECATED_EVENT: String = "is_deprecated_event"

}
