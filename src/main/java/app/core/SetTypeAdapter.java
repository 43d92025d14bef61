/*
 * Reads and writes JSON arrays as sets by reusing the collection logic of its base adapter and
 * supplying a LinkedHashSet as the target. Read and write pass straight to the base class.
 */
package app.core;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetTypeAdapter extends AbstractCollectionAdapter<Set<Object>> {
    public SetTypeAdapter(JsonAdapterFactory valueTypeAdapterFactory) {
        super(valueTypeAdapterFactory, null);
    }

    @Override
    public Set<Object> read(JsonReaderLike jsonReader) throws IOException {
        return super.read(jsonReader);
    }

    @Override
    public Collection<Object> createCollection() {
        // Elements added to this set keep their insertion order, and equal elements are stored
        // once.
        return new LinkedHashSet<Object>();
    }

    @Override
    public void write(JsonWriterLike jsonWriter, Set<Object> collection) throws IOException {
        super.write(jsonWriter, collection);
    }
}
