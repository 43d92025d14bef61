/*
 * Each call makes a new file, and nothing here deletes it; the folder name comes from
 * CacheCleanupTask.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Writes a bitmap to a temporary PNG in the chat's cache folder. */
object ImageFileSaver {
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap): File {
        val dir = File(context.cacheDir, CacheCleanupTask.CHAT_FILES).apply { mkdirs() }
        // createTempFile puts a random part between "image" and ".png", so calls never overwrite
        // each other.
        val file = File.createTempFile("image", ".png", dir)
        // PNG ignores the quality 100; use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
