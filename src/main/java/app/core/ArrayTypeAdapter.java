/*
 * Writes each element of an array of any component type by handing it, in index order, to one
 * wrapped element adapter.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Array;

public class ArrayTypeAdapter extends ElementAdapter<Object> {
    public final ElementAdapter elementAdapter;

    public ArrayTypeAdapter(ElementAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void write(ElementWriter elementWriter, Object obj) throws IOException {
        // A null array writes nothing. Array.getLength and Array.get also accept primitive arrays,
        // whose elements arrive boxed.
        if (obj != null) {
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                this.elementAdapter.write(elementWriter, Array.get(obj, i));
            }
        }
    }
}
