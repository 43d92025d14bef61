/*
 * Keeps one chat session per AppDependencies object, plus the polling channel that session owns.
 * ChatSession.instance builds a new session whenever AppDependencies.instance is a different
 * object, so a session never serves dependencies other than the ones it was built with.
 * ChatSocket.listen keeps at most one self-rescheduling task on the main looper. Swapping the poll
 * field is what ends the old chain: a run whose object is no longer in poll neither delivers
 * messages nor posts itself again.
 */
package app.core

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.seldano.chat.domain.entities.UserData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in customer's chat connection: who the user is, the chat analytics event and the
 * socket that carries typing events out and the professional's new messages in.
 */
class ChatSession(val dependencies: AppDependencies) {

    /** Sending waits until the session is enabled (AttachmentSender). */
    var enabled = true

    val socket = ChatSocket(dependencies)

    val analyticsEvent: ChatAnalytics? = dependencies.context?.let { ChatAnalytics(it, "chat_open") }

    fun userId(): Long = dependencies.loadUserData()?.id ?: 0

    fun currentUserData(): UserData? = dependencies.loadUserData()

    companion object {
        private var current: ChatSession? = null

        /** The session of the current AppDependencies; null before the chat client starts. */
        @JvmStatic
        val instance: ChatSession?
            get() {
                val dependencies = AppDependencies.instance ?: return null
                // Compares by identity (!==), not equality, so even an equal but new
                // AppDependencies object gets a fresh session and socket.
                if (current?.dependencies !== dependencies) current = ChatSession(dependencies)
                return current
            }
    }
}

/**
 * The chat's live channel to the backend: typing events go out at once; while a chat screen
 * listens, new messages of its professional are fetched every POLL_MILLIS and handed to the
 * screen's TypingHandler.
 */
class ChatSocket(private val dependencies: AppDependencies) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the only task allowed to deliver messages and reschedule; stop() and listen() retire a
     * task by replacing this.
     */
    private var poll: Runnable? = null

    @SuppressLint("CheckResult")
    fun sendTyping(event: String, professionalId: Int) {
        dependencies.chatApi.sendTyping(dependencies.accessToken(), professionalId, event)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /** Starts delivering the professional's messages newer than lastId() to typingHandler.dataListener. */
    fun listen(professionalId: Int, typingHandler: TypingHandler, lastId: () -> String?) {
        stop()
        val task = object : Runnable {
            @SuppressLint("CheckResult")
            override fun run() {
                // lastId() is read on every run, so the caller's newest known id moves the window
                // forward between polls; a null id is passed through as it is.
                dependencies.chatApi.getMessages(dependencies.accessToken(), professionalId, null, null, lastId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ messages ->
                        if (poll === this && messages.isNotEmpty()) typingHandler.dataListener?.invoke(messages)
                    }, { })
                // Rescheduled as soon as the request is sent, not when it answers, so runs stay
                // 3000 ms apart whatever the response time.
                if (poll === this) handler.postDelayed(this, POLL_MILLIS)
            }
        }
        poll = task
        // The first fetch comes one interval after listen(), not at once.
        handler.postDelayed(task, POLL_MILLIS)
        typingHandler.activity.updateState(TypingHandler.State.CONNECTED)
    }

    fun stop() {
        // Removes only a pending post; a request already sent still answers, but its result is
        // dropped because poll no longer matches.
        poll?.let { handler.removeCallbacks(it) }
        poll = null
    }

    companion object {
        const val POLL_MILLIS = 3000L
    }
}
