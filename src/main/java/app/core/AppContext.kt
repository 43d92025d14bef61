/*
 * Holds a Moshi adapter that writes and reads Date values as strings in one fixed ISO-style
 * pattern with a numeric zone offset.
 */
package app.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date

object AppContext {

    object IsoDateTypeAdapter : JsonAdapter<Date>() {
        /**
         * SimpleDateFormat is not thread-safe, so every format and parse locks this single shared
         * instance.
         */
        private val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")

        override fun toJson(jsonWriter: JsonWriter, value: Date?) {
            jsonWriter.value(synchronized(formatter) { formatter.format(value) })
        }

        override fun fromJson(jsonReader: JsonReader): Date? {
            val text = jsonReader.nextString()
            return synchronized(formatter) { formatter.parse(text) }
        }
    }
}
