/*
 * Reads a point from two JSON numbers, bare or inside an array, and skips any values after them.
 */
package app.core;

import java.io.IOException;

public class PointFParser implements ValueParser {

    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean withWrapper = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (withWrapper) reader.beginArray();

        final float _x = (float) reader.nextDouble();
        final float _y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }

        if (withWrapper) reader.endArray();
        // For example, x 50 with scale 2 gives 50 / 100 * 2 = 1.
        return new PointFValue(_x / 100 * scale, _y / 100 * scale);
    }
}
