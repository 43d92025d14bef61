/*
 * Serializable name holder whose getName returns null. On deserialization, readResolve replaces it
 * with whatever Names.of returns for "NOP".
 */
package app.core;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class NopPlaceholderSerializable implements Named, Serializable {
    public static final long serialVersionUID = 7535258609338176893L;

    @Override
    public String getName() {
        return null;
    }

    public Object readResolve() throws ObjectStreamException {
        return Names.of("NOP");
    }
}
