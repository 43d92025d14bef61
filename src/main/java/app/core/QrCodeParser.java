/*
 * Reads the fields of one JSON object into a ParsedResult, matching names against a fixed table
 * and delegating nested records and extra data to other parsers. No beginObject or endObject call
 * is made here, so the caller opens the object before and closes it after.
 */
package app.core;

import java.io.IOException;

public class QrCodeParser {
    /**
     * The position of each name is the index that selectName returns, so reordering these strings
     * changes which switch case handles which field.
     */
    public static JsonTokenReader.FieldNames FIELD_NAMES = JsonTokenReader.FieldNames.of(
            "nm",
            "c",
            "o",
            "tr",
            "hd");

    public static ParsedResult parse(JsonTokenReader reader, ParseOptions options) throws IOException {
        String name = null;
        RecordBuilder firstRecord = null;
        RecordBuilder secondRecord = null;
        ExtraData extraData = null;
        boolean hd = false;
        // A missing field keeps its initial null or false. If a name repeats, the last value read
        // wins.
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0: name = reader.nextString(); break;
                case 1: firstRecord = Coroutines.parseRecord(reader, options, false); break;
                case 2: secondRecord = Coroutines.parseRecord(reader, options, false); break;
                case 3: extraData = ExtraDataParser.parse(reader, options); break;
                case 4: hd = reader.nextBoolean(); break;
                // Any unmatched name has its value skipped whole, so unknown fields, including
                // nested ones, do not break parsing.
                default: reader.skipValue(); break;
            }
        }
        return new ParsedResult(name, firstRecord, secondRecord, extraData, hd);
    }

}
