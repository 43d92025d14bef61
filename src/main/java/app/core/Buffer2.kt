/*
 * Adapts an okio Buffer to java.io.InputStream, so each read consumes bytes from the buffer.
 */
package app.core

import java.io.EOFException
import java.io.InputStream
import okio.Buffer

class BufferInputStream(private val buffer: Buffer) : InputStream() {


    @Throws(EOFException::class)
    override fun read(): Int {
        // Masking with 0xff maps the byte -1 to 255, so it cannot be mistaken for the -1
        // end-of-stream result.
        return if (buffer.size > 0) buffer.readByte().toInt() and 0xff else -1
    }

    override fun read(sink: ByteArray, offset: Int, byteCount: Int) =
        buffer.read(sink, offset, byteCount)

    override fun available(): Int {
        // Caps the Long buffer size to the Int range.
        return minOf(buffer.size, Int.MAX_VALUE.toLong()).toInt()
    }

    override fun toString() = "${buffer}.inputStream()"

    /**
     * The buffer stays usable after close.
     */
    override fun close() {
        // nop
    }
}
