/*
 * Downloads a URL into a file on a background thread and tells a listener on the main thread when
 * the download succeeds. doInBackground hands off to download, which copies exactly the advertised
 * content length in 8 KB chunks, and onPostExecute calls the listener only for a true result. Each
 * of the three methods first checks CrashGuard.isCrashing and returns early if it is set. Errors
 * that escape are passed to CrashGuard.report, which yields a null result.
 */
package app.core

import android.os.AsyncTask

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

class FileDownloadTask(
    val sourceUrl: String,
    val targetFile: File,
    val listener: DownloadListener2
) : AsyncTask<String, Void, Boolean?>() {
    interface DownloadListener2 {
        public fun onDownloaded(file: File)
    }

    // Returns true on success, false on a failed download, null when the crash guard intervenes
    fun download(vararg params: String?): Boolean? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        return try {
            try {
                val url = URL(sourceUrl)
                val connection: URLConnection = url.openConnection()
                val fileLength: Int = connection.getContentLength()

                // An unknown content length of -1 fails this check, and the inner catch turns the
                // failure into false.
                require(fileLength >= 0)

                // download the file
                DataInputStream(url.openStream()).use { input ->
                    val output: DataOutputStream =
                        DataOutputStream(FileOutputStream(targetFile))
                    output.use {
                        val buffer = ByteArray(8192)
                        var remaining: Int = fileLength
                        while (remaining > 0) {
                            // Reads never go past the declared length, so 10000 bytes arrive as
                            // one 8192-byte read followed by one of 1808 bytes.
                            val read = input.read(buffer, 0, minOf(buffer.size, remaining))
                            if (read < 0) {
                                // A stream that ends before the declared length counts as a failed
                                // download.
                                throw EOFException()
                            }
                            output.write(buffer, 0, read)
                            remaining -= read
                        }
                        output.flush()
                    }
                }
                true
            } catch (throwable: Exception) {
                // Any Exception, including the require failure and EOFException, gives false. Only
                // Throwables that are not Exceptions reach the outer catch.
                false
            }
        } catch (e: Throwable) {
            CrashGuard.report(e, this)
            null
        }
    }

    public override fun doInBackground(vararg params: String?): Boolean? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        return try {
            download(*params)
        } catch (e: Throwable) {
            CrashGuard.report(e, this)
            null
        }
    }

    public override fun onPostExecute(status: Boolean?) {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            // A null status makes this throw, so the outer catch reports it and the listener is
            // not called.
            val success: Boolean = status!!
            if (!CrashGuard.isCrashing(this) && success) {
                try {
                    listener.onDownloaded(targetFile)
                } catch (e: Throwable) {
                    CrashGuard.report(e, this)
                }
            }
        } catch (e: Throwable) {
            CrashGuard.report(e, this)
        }
    }

}
