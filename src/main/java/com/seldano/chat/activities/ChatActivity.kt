/*
 * Opens a conversation only when the client singleton, the app dependencies and the professional
 * hash are all present, and finds the professional in the dependencies or loads it before start
 * runs. start initializes the screen, loads the room and hooks the chat socket. Every later change
 * goes through the shared messages list, which every reader and writer here locks on the list
 * itself, because the upload and session paths reach it as well. Rows are matched by server id, so
 * a row that comes back from a send and also arrives from the session is shown once. Text rows
 * being sent carry no id until the send response replaces them.
 */
package com.seldano.chat.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDependencies
import app.core.AttachmentSender
import app.core.BaseActivity
import app.core.BaseActivity6
import app.core.CacheCleanupTask
import app.core.ChatActivityInitializer
import app.core.ChatCache
import app.core.ChatRecyclerViewScrollListener
import app.core.ChatSession
import app.core.ChatTitleBar
import app.core.MessagesLoader
import app.core.ProfessionalCallback
import app.core.RowHolder
import app.core.TypingHandler
import app.core.TypingTimer
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.data.Message
import com.seldano.chat.data.webservices.entities.MessageBody
import com.seldano.chat.domain.entities.Professional
import com.yoigo.doctorgo.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The conversation with one professional (extra "doctorUserHash"). It loads the room's messages,
 * sends typed, pre-typed ("pretypedMessage" fills the input, "outgoingMessage" is sent) and
 * attached messages, asks the professional to write ("incomingMessage"), and shows the
 * professional's messages as the chat session delivers them.
 */
class ChatActivity : BaseActivity() {

    /**
     * The conversation in display order, also written whole to the cache by refreshChat; every
     * access here synchronizes on this list.
     */
    @JvmField
    val messages: MutableList<Message> = ArrayList()

    /**
     * Read by refreshChat, RowListener and the send callback; reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RowHolder

    /**
     * Null until start runs; ProfessionalListener later replaces it with each updated
     * Professional.
     */
    @JvmField
    var professional: Professional? = null

    var popupMenu: PopupMenu? = null
    var typingHandler: TypingHandler? = null
    /**
     * Restarted by TypingListener on every typing event.
     */
    var typingTimer: TypingTimer? = null

    /** The offline / in-video-call alert bar is in use. */
    var alertEnabled = false
    /**
     * Holds the backend's answer to the latest successful text send.
     */
    var lastMessage: Message? = null

    /**
     * Created in onCreate after the layout is set, and used by start to load the room.
     */
    @JvmField
    var messagesLoader: MessagesLoader? = null

    @JvmField
    var loadingOlderMessages = false

    /** The chat session; attachments wait until it is set and enabled. */
    var chatSession: ChatSession? = null

    /**
     * Bound to the main looper; onActivityResult posts AttachmentSender through it.
     */
    val handler = Handler(Looper.getMainLooper())

    /** A photo taken for the chat, sent when the picker returns no Uri. */
    var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hash = intent.getStringExtra("doctorUserHash")
        val dependencies = AppDependencies.instance
        // Without the client, the dependencies or the hash nothing can load, so the screen closes
        // before any layout is set.
        if (SeldaNoClient.instance == null || dependencies == null || hash == null) {
            finish()
            return
        }
        titleBar = ChatTitleBar(this, "", "")
        setContentView(R.layout.seldano_activity_chat)
        chatSession = ChatSession.instance
        messagesLoader = MessagesLoader(this)

        // A professional the dependencies already hold starts the screen at once; otherwise it is
        // fetched, and a null result or an error shows the not-found toast and closes the screen.
        val cached = dependencies.findProfessional(hash)
        if (cached != null) {
            start(cached)
        } else {
            dependencies.loadProfessional(hash, object : ProfessionalCallback {
                override fun onSuccess(professional: Professional?) {
                    if (professional != null) start(professional) else notFound()
                }

                override fun onError(message: String?) = notFound()
            })
        }
    }

    private fun notFound() {
        Toast.makeText(this, R.string.seldano_chat_professional_not_found_message, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun start(professional: Professional) {
        // The load may answer after the screen has started closing; a finishing activity is not
        // initialized.
        if (isFinishing) return
        this.professional = professional
        ChatActivityInitializer(this).run()
        // Everything below needs the professional id: without one the screen is initialized but
        // loads nothing, listens to nothing and ignores the intent extras.
        val professionalId = professional.professionalId ?: return
        messagesLoader?.loadMessages(professionalId, 100, null, 0)
        // The socket gets a function rather than a value, so each call reads the newest server id
        // at that moment; nothing listens while typingHandler is null.
        typingHandler?.let { handler -> chatSession?.socket?.listen(professionalId, handler) { lastServerId() } }

        // Extras apply in order. Pretyped text fills the input, an incoming request is sent for
        // the hash, then outgoing text replaces the input and goes out through sendMessage, which
        // clears it. With both pretyped and outgoing text, only the outgoing text is sent.
        intent.getStringExtra("pretypedMessage")?.let { findViewById<EditText>(R.id.message_input).setText(it) }
        intent.getStringExtra("incomingMessage")?.let { BaseActivity6.sendRequestMessage(it, professional.hash) }
        intent.getStringExtra("outgoingMessage")?.let {
            findViewById<EditText>(R.id.message_input).setText(it)
            sendMessage(this)
        }
    }

    /**
     * Rows being sent have no id and are skipped: for [a1, a2, unsent] this gives a2, and it gives
     * null for an empty list or one with only unsent rows.
     */
    private fun lastServerId(): String? = synchronized(messages) { messages.lastOrNull { it.id != null }?.id }

    override fun onDestroy() {
        // The socket is stopped before the activity is torn down.
        chatSession?.socket?.stop()
        super.onDestroy()
    }

    /** Adds a row at the end of the conversation and scrolls to it. */
    fun addMessage(message: Message, fromUser: Boolean) {
        // The index is read under the same lock as the add, so it is this row's index even when
        // another thread appends at the same moment.
        val position = Ref.IntRef()
        synchronized(messages) {
            messages.add(message)
            position.element = messages.lastIndex
        }
        runOnUiThread(ChatInsertNotifyThenRefresh(position, this, message, true))
    }

    /** Shows an alert row (type 8) under the conversation. */
    fun showMessage(message: Message) = addMessage(message, false)

    /** Asks the host app for a video call with this professional. */
    fun openVideoCall() {
        // Passes the hash and two nulls to the host's listener; with no listener registered
        // nothing happens.
        SeldaNoClient.videoCallRequestListener?.requestVideoCall(this, professional?.hash, null, null)
    }

    fun updateState(state: TypingHandler.State) {
        // The state is stored before the listener runs, so the listener and the handler agree on
        // it.
        typingHandler?.state = state
        typingHandler?.stateListener?.invoke(state)
    }

    /** True when the picked Uri can be read through the media store. */
    fun hasReadAccess(uri: Uri): Boolean =
        uri.scheme == "content" && uri.authority == "media" &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /** Sends the file at path (a photo taken for the chat when fromCamera). */
    suspend fun sendFile(path: String, uri: Uri, fromCamera: Boolean) = upload(File(path))

    /** Sends a picked file that is only reachable through its Uri. */
    suspend fun sendFile(uri: Uri) {
        // The name comes from the provider's display name, then the Uri's last segment, then
        // "file"; a cursor with no rows gives null and falls through to the next source.
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        // mkdirs runs every time; an existing folder is left as it is.
        val dir = File(cacheDir, CacheCleanupTask.CHAT_FILES).apply { mkdirs() }
        // Only the last element of the name is kept, so "../a/scan.pdf" becomes "scan.pdf", and an
        // empty name, "." or ".." becomes "file". A later pick with the same name overwrites the
        // earlier copy.
        val copy = File(dir, File(name).name.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "file")
        // When the provider gives no stream nothing is uploaded; use closes both streams even when
        // the copy throws.
        contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return
        upload(copy)
    }

    private fun upload(file: File) {
        // Does nothing, with no message shown, when the dependencies or the professional id are
        // missing.
        val dependencies = AppDependencies.instance ?: return
        val professionalId = professional?.professionalId ?: return
        val type = contentResolver.getType(Uri.fromFile(file)) ?: if (file.name.endsWith(".png") || file.name.endsWith(".jpg")) "image/*" else "application/octet-stream"
        // The form field is "file" and carries the file's own name.
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type.toMediaTypeOrNull()))
        try {
            // blockingGet holds the calling thread until the backend answers and throws its error,
            // which the catch below shows as a toast on the UI thread.
            val sent = dependencies.chatApi.sendFile(dependencies.accessToken(), professionalId, part).blockingGet()
            // The session may already have delivered this row, so it is added only when no row
            // holds the same server id.
            runOnUiThread { if (synchronized(messages) { messages.none { it.id != null && it.id == sent.id } }) addMessage(sent, true) }
        } catch (e: Exception) {
            runOnUiThread { Toast.makeText(this, e.message, Toast.LENGTH_LONG).show() }
        }
    }

    @Deprecated("Activity result of the attachment picker")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's own request code with a successful result sends anything; a null Uri
        // is passed on as it is.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK) {
            // Posting to the main-looper handler runs the send after this callback has returned.
            handler.post(AttachmentSender(this, data?.data))
        }
    }

    /** The list's scroll listener that loads older messages near the top. */
    fun ScrollListener(layoutManager: LinearLayoutManager): ChatScrollListener = ChatScrollListener(this, layoutManager)

    open class ChatScrollListener(@JvmField val `this$0`: ChatActivity, layoutManager: LinearLayoutManager) :
        ChatRecyclerViewScrollListener(layoutManager, 40)

    // What the chat session's events do on this screen (TypingHandler's listeners).

    /** The professional is typing: the subtitle says so for three seconds. */
    inner class TypingListener : (Any?) -> Unit {
        override fun invoke(event: Any?) {
            // Does nothing unless the title bar is a ChatTitleBar.
            val bar = titleBar as? ChatTitleBar ?: return
            bar.setSubtitle(getString(R.string.seldano_chat_typing))
            // Each event restarts the timer with 3000 and a callback that puts back the
            // professional's title, or empty text.
            typingTimer?.restart(3000) { bar.setSubtitle(professional?.title ?: "") }
        }
    }

    inner class TitleListener : (Any?) -> Unit {
        /**
         * A null title falls back to the professional's name, then to empty text.
         */
        override fun invoke(title: Any?) {
            (titleBar as? ChatTitleBar)?.setTitle(title?.toString() ?: professional?.name ?: "")
        }
    }

    inner class ScrollListenerB : (Any?) -> Unit {
        /**
         * Any event scrolls to the newest row and saves the room to the cache.
         */
        override fun invoke(event: Any?) = refreshChat(this@ChatActivity)
    }

    /** The professional changed (status, video status): alerts and the menu follow it. */
    inner class ProfessionalListener : (Any?) -> Unit {
        /**
         * Only Professional values replace the field; anything else is ignored.
         */
        override fun invoke(update: Any?) {
            (update as? Professional)?.let { professional = it }
        }
    }

    /** New messages from the session: those not shown yet are added. */
    inner class DataListener : (Any?) -> Unit {
        override fun invoke(data: Any?) {
            // Anything that is not a list is ignored, and elements that are not Message are
            // dropped.
            val incoming = (data as? List<*>)?.filterIsInstance<Message>() ?: return
            for (message in incoming) {
                // Rows are matched by non-null server id, so an incoming row without an id is
                // always added.
                val known = synchronized(messages) { messages.any { it.id != null && it.id == message.id } }
                if (!known) addMessage(message, false)
            }
        }
    }

    inner class RowListener : (Any?) -> Unit {
        /**
         * Rebinds every row rather than a single position.
         */
        override fun invoke(event: Any?) = adapter.notifyDataSetChanged()
    }

    inner class SendListener : (Any?) -> Unit {
        override fun invoke(event: Any?) = sendMessage(this@ChatActivity)
    }

    inner class VideoListener : (Any?) -> Unit {
        override fun invoke(event: Any?) = openVideoCall()
    }

    /** The session was reset (logout): the conversation closes. */
    inner class ResetListener : (Any?) -> Unit {
        override fun invoke(event: Any?) = finish()
    }

    inner class StateListener : (Any?) -> Unit {
        override fun invoke(state: Any?) {
            // Only DISCONNECTED stops the socket; other states change nothing here.
            if (state == TypingHandler.State.DISCONNECTED) chatSession?.socket?.stop()
        }
    }

    companion object {
        /**
         * Ties openAttachmentPicker to onActivityResult, so both must use the same code.
         */
        const val REQUEST_ATTACHMENT = 4100

        /** After a row was added: the list shows the newest row and the room is cached. */
        @JvmStatic
        fun refreshChat(activity: ChatActivity) {
            val count = activity.adapter.itemCount
            // With 12 rows the list scrolls to index 11; an empty list does not scroll.
            if (count > 0) activity.findViewById<RecyclerView?>(R.id.chatRecyclerView)?.scrollToPosition(count - 1)
            // The whole list is written to the cache under the professional id each time this
            // runs.
            activity.professional?.professionalId?.let { ChatCache.saveRoomMessages(activity, it, activity.messages) }
        }

        /** Sends the typed text; the row shows as pending until the backend has it. */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun sendMessage(activity: ChatActivity) {
            val input = activity.findViewById<EditText>(R.id.message_input) ?: return
            val text = input.text?.toString()?.trim().orEmpty()
            val professionalId = activity.professional?.professionalId
            val dependencies = AppDependencies.instance
            // Whitespace-only text returns before the input is cleared, so the spaces stay; any
            // text also stays when the professional id or the dependencies are missing.
            if (text.isEmpty() || professionalId == null || dependencies == null) return
            input.setText("")
            // The unsent row is built without an id, which keeps it out of lastServerId and out of
            // the id matching in DataListener and upload.
            val pending = Message.Builder().type(0).string(text).time(System.currentTimeMillis()).status(0).build()
            activity.addMessage(pending, true)
            // The request runs on the io scheduler and both callbacks run on the main thread. On
            // error only a toast shows, and the unsent row stays in the list with status 0.
            dependencies.chatApi.sendMessage(dependencies.accessToken(), professionalId, MessageBody(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sent ->
                    // The session may have delivered the sent row already: then the pending one goes.
                    val index = synchronized(activity.messages) {
                        // Message does not override equals, so indexOf finds this exact instance;
                        // when it is already gone the index is -1 and the list is left unchanged.
                        activity.messages.indexOf(pending).also {
                            if (it >= 0 && activity.messages.any { m -> m.id != null && m.id == sent.id }) activity.messages.removeAt(it)
                            else if (it >= 0) activity.messages[it] = sent
                        }
                    }
                    if (index >= 0) activity.adapter.notifyDataSetChanged()
                    activity.lastMessage = sent
                    refreshChat(activity)
                }, { error ->
                    Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
                })
        }

        @JvmStatic
        fun openAttachmentPicker(activity: ChatActivity) {
            // Accepts any MIME type but only openable content, so sendFile can open a stream on
            // the returned Uri.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            activity.startActivityForResult(intent, REQUEST_ATTACHMENT)
        }

        /** The floating button's main action: a video call with the professional. */
        @JvmStatic
        fun onChatClick(activity: ChatActivity) = activity.openVideoCall()

        /** The floating menu's video call entry. */
        @JvmStatic
        fun requestVideoCall(activity: ChatActivity) = activity.openVideoCall()
    }
}
