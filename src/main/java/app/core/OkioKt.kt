package app.core

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.logging.Logger

/** Returns a source that reads from this socket.  */
@Throws(IOException::class)
fun Socket.source(): Source {
    // One SocketAsyncTimeout both configures the RealSource and wraps it, so socket reads share
    // that timeout.
    val timeout = SocketAsyncTimeout(this)
    val source = RealSource(getInputStream(), timeout)
    return timeout.source(source)
}

/** Returns a sink that writes to this stream.  */
fun OutputStream.sink(): Sink {
    // Stream-backed sinks and sources get a plain Timeout(), unlike the socket variants.
    return RealSink(this, Timeout())
}

/** Returns a new source that reads from this stream.  */
fun InputStream.source(): Source {
    return RealSource(this, Timeout())
}

/** Returns a sink that writes to this socket.  */
@Throws(IOException::class)
fun Socket.sink(): Sink {
    val timeout = SocketAsyncTimeout(this)
    val sink = RealSink(getOutputStream(), timeout)
    return timeout.sink(sink)
}

/** Returns a source that reads from `file`.  */
@Throws(FileNotFoundException::class)
fun File.source(): Source = FileInputStream(this).source()

/**
 * Returns a sink that writes to `file`.
 */
@Throws(FileNotFoundException::class)
@JvmOverloads
fun File.sink(append: Boolean = false): Sink = FileOutputStream(this, append).sink()

/** Returns a sink that appends to `file`.  */
@Throws(FileNotFoundException::class)
fun File.appendingSink(): Sink = FileOutputStream(this, true).sink()

val logger: Logger = Logger.getLogger("okio.Okio")

fun AssertionError.isAndroidGetsocknameError(): Boolean {
    // True only when there is a cause and the message contains "getsockname failed". A null
    // message gives false.
    return cause != null && message?.contains("getsockname failed") == true
}
