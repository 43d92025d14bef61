/*
 * Fetches a file through FileApi and writes a response body into the shared Downloads collection,
 * with both steps exposed as Rx types. download runs the request and passes it through
 * DownloadBodyMapper, so a non-2xx status arrives as an error. The caller then hands the emitted
 * body to save, together with a name and MimeType. save picks its path by API level: from 29 on it
 * inserts a MediaStore Downloads entry and writes through a file descriptor, while below 29 it
 * copies the stream into a File and asks the media scanner to index it.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.seldano.chat.data.webservices.endpoints.FileApi
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileDownloader(val fileApi: FileApi, val context: Context) : Downloader {

    /**
     * Chunk size in bytes for the stream copy below API 29; the MediaStore path reads the whole
     * body at once instead.
     */
    val bufferSize = 4096

    override fun download(url: String): Single<ResponseBody> {
        return fileApi.downloadFileWithDynamicUrl(url).flatMap(DownloadBodyMapper)
    }

    override fun save(body: ResponseBody, fileName: String, mimeType: MimeType): Completable {
        return Completable.create { emitter ->
            var outputStream: FileOutputStream? = null
            var inputStream: InputStream? = null

            // Android 10+ writes through MediaStore, older versions write straight into the public Downloads folder
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.value)
                // The entry is inserted as pending so other apps don't see a half-written file;
                // the flag is cleared to 0 after the write.
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
                val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val uri = context.contentResolver.insert(collection, values)
                val inputStream2: InputStream = body.byteStream()
                if (uri == null) {
                    val t = Throwable("Unnable to save file")
                    emitter.onError(t)
                } else {
                    // use closes the descriptor after the write; readBytes loads the entire body
                    // into memory before writing it.
                    context.contentResolver.openFileDescriptor(uri, "w").use { pdf ->
                        ParcelFileDescriptor.AutoCloseOutputStream(pdf).write(inputStream2.readBytes())
                    }
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context.contentResolver.update(uri, values, null, null)
                    emitter.onComplete()
                }
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                val folder = File(path)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val uri = Uri.fromFile(folder)
                var file = File(path, fileName)
                try {
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(file)
                    val buffer = ByteArray(bufferSize)
                    var read: Int
                    // read returns -1 at end of stream, and only the count actually read is
                    // written, so a 10000-byte body goes out as 4096, 4096 and 1808 bytes.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                    inputStream.close()
                    outputStream.close()

                    val updateIntent = Intent().apply{
                        action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                        data = uri
                    }
                    context.sendBroadcast(updateIntent)
                    emitter.onComplete()
                } catch (e: IOException) {
                    inputStream?.close()
                    outputStream?.close()
                    emitter.onError(e)
                }
            }
        }
    }

}
