/*
 * Sends either a picked attachment or a just-taken camera photo through the activity, but only
 * once its chat session is enabled. Until then the Runnable re-posts itself on the activity's
 * handler every 500 ms. Once the session is ready, it resolves a file path and calls sendFile in a
 * GlobalScope coroutine.
 */
package app.core

import android.net.Uri
import android.provider.MediaStore

import com.seldano.chat.activities.ChatActivity

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachmentSender(val activity: ChatActivity, val data: Uri?) : Runnable {
    override fun run() {
        // There is no retry limit, so a session that never becomes enabled keeps this check
        // running every 500 ms.
        if (activity.chatSession == null || !activity.chatSession!!.enabled) {
            activity.handler.postDelayed(this, 500)
            return
        }

        if (data != null) {
            // With read access, the path is read from the MediaStore data column and sent along
            // with the Uri. Without access, only the Uri is passed to sendFile.
            if (activity.hasReadAccess(data)) {
                val projection = arrayOf(
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)

                val cursor = activity.contentResolver
                        .query(data, projection, null, null, null, null)
                val dataColumn = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

                // Without a cursor, the Uri's own path is used.
                // An empty cursor (the picked image is gone) gives no path, so nothing is sent.
                val path = if (cursor == null) data.path else cursor.run {
                    val path = if (moveToFirst()) getString(dataColumn!!) else null
                    close()
                    return@run path
                }

                if (path != null) {
                    val filePath = path

                    GlobalScope.launch {
                        activity.sendFile(filePath, data, false)
                    }
                }
            } else {
                GlobalScope.launch {
                    activity.sendFile(data)
                }
            }

        } else {
            // A null Uri means the camera photo in photoFile is sent instead, flagged true, with a
            // file Uri built from its absolute path.
            activity.photoFile?.let {
                val filePath = it.absolutePath

                if (filePath != null) {
                    GlobalScope.launch {
                        activity.sendFile(filePath, Uri.fromFile(File(filePath)), true)
                    }
                }
            }
        }
    }
}
