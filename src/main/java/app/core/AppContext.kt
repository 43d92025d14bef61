package app.core

import java.text.SimpleDateFormat
import java.util.Date

object AppContext {

    object IsoDateTypeAdapter : JsonAdapterFactory() {
        /**
         * ZZ writes the zone as +hhmm, for example +0100. read expects that same shape.
         */
        private val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")

        override fun write(jsonWriter: JsonWriterLike, value: Date) {
            jsonWriter.value(formatter.format(value))
        }

        override fun read(jsonReader: JsonReaderLike): Date? {
            return formatter.parse(jsonReader.nextString())
        }
    }
}
