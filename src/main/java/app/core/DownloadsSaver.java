/*
 * Saves an HTTP response body as a file in the shared downloads area and returns a Uri to it, or
 * null when nothing was saved. On API 29 and later it inserts a MediaStore Downloads entry, writes
 * the bytes through a file descriptor and then publishes the entry. On older versions it copies
 * the stream into the public Download folder and asks the media scanner to index the file. The
 * body stream is consumed, so a body can be saved only once.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadsSaver {

    /**
     * The branches fail differently: on API 29 and up an IOException reaches the caller, while the
     * older branch catches it and returns null.
     */
    @Nullable
    public final Uri saveToDownloads(@NotNull ResponseBody responseBody, @NotNull String fileName, @NotNull MimeType mimeType, @NotNull Context context) throws IOException {
        OutputStream output;
        String path;
        int count;
        byte[] data;
        // API 29 and up writes through MediaStore Downloads; older versions write straight into
        // the public Download folder.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            // These are MediaStore's display name and MIME type columns; the display name is the
            // file name the user sees.
            values.put("_display_name", fileName);
            values.put("mime_type", mimeType.getMimeString());
            // is_pending 1 keeps the new entry hidden from other apps until the bytes are written
            // and the flag is reset.
            values.put("is_pending", 1);
            // external_primary names the primary shared storage volume.
            Uri collection = MediaStore.Downloads.getContentUri("external_primary");
            Uri uri = context.getContentResolver().insert(collection, values);
            InputStream byteStream = responseBody.byteStream();
            // If the insert returns null, nothing is written and null is returned.
            if (uri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                try {
                    // Reads the whole response body into memory before a single write.
                    new ParcelFileDescriptor.AutoCloseOutputStream(pfd).write(ByteStreamsKt.readBytes(byteStream));
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    // Closes the descriptor with the original error attached, then rethrows it.
                    CloseableKt.closeFinally(pfd, e);
                    throw e;
                }
                // After a successful write the descriptor is closed before the entry is published.
                CloseableKt.closeFinally(pfd, null);
                // Only is_pending is sent in this update, so the other columns keep their inserted
                // values.
                values.clear();
                values.put("is_pending", 0);
                context.getContentResolver().update(uri, values, null, null);
            }
            return uri;
        } else {
            // If the folder is missing and cannot be made, opening the file below throws and the
            // method returns null.
            path = Environment.getExternalStoragePublicDirectory("Download").getAbsolutePath();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Both the scan broadcast and the return value use the saved file's Uri.
            File targetFile = new File(path, fileName);
            Uri targetDirectoryUri = Uri.fromFile(targetFile);
            output = null;
            InputStream byteStream = null;
            try {
                // Each read copies at most 4096 bytes, so a 10000-byte body takes at least three
                // reads before the -1.
                data = new byte[4096];
                byteStream = responseBody.byteStream();
                // FileOutputStream replaces any file of the same name in that folder.
                output = new FileOutputStream(targetFile);
                do {
                    // read returns -1 at end of stream; only then are streams closed and the scan
                    // sent.
                    count = byteStream.read(data);
                    if (count == -1) {
                        output.flush();
                        byteStream.close();
                        output.close();
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        mediaScanIntent.setData(targetDirectoryUri);
                        context.sendBroadcast(mediaScanIntent);
                        return targetDirectoryUri;
                    }
                    // Only the count bytes just read are written, because the rest of the buffer
                    // may still hold an earlier read.
                    output.write(data, 0, count);
                } while (true);
            } catch (IOException e) {
                // On read or write failure, closes whatever was opened and returns null instead of
                // throwing.
                if (byteStream != null) {
                    byteStream.close();
                }
                if (output != null) {
                    output.close();
                }
                return null;
            }
        }
    }
}
