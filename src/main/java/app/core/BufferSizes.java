/*
 * Default buffer size, read from the rx2.buffer-size system property: 128 when unset, clamped so
 * that 0 or -4 become 1.
 */
package app.core;

public abstract class BufferSizes {

    public static final int DEFAULT_BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
}
