/*
 * Fetches one page of a chat room from the chat API on the IO scheduler and merges it into
 * ChatActivity's message list on the main thread. A first load replaces the list but keeps unsent
 * rows at its end, while an older page is put in front. Both paths update the same activity state:
 * the messages list, the adapter, the loadingOlderMessages flag and the loading view. When a first
 * load fails, ChatCache supplies the last saved room instead.
 */
package app.core

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.seldano.chat.activities.ChatActivity
import com.seldano.chat.data.Message
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Loads a page of the conversation: direction 0 the latest messages, 1 those older than anchorId. */
class MessagesLoader(private val activity: ChatActivity) {

    @SuppressLint("CheckResult")
    fun loadMessages(professionalId: Int, limit: Int, anchorId: String?, direction: Int) {
        // Without AppDependencies nothing is requested, and the loading flag and loading view stay
        // as they are.
        val dependencies = AppDependencies.instance ?: return
        // The anchor is sent only when paging back. Direction 0, or any value other than 1, asks
        // for the newest page, and the last argument is always null.
        dependencies.chatApi.getMessages(dependencies.accessToken(), professionalId, limit, if (direction == 1) anchorId else null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page -> show(professionalId, page, direction) }, { error ->
                activity.loadingOlderMessages = false
                // On failure the loading flag and view are reset whatever the direction; a failed
                // older page adds nothing.
                activity.findViewById<FrameLayout?>(R.id.chat_activity_loading_view)?.visibility = View.GONE
                // Offline: the conversation as it was last seen.
                if (direction == 0) ChatCache.getRoomMessages(activity, professionalId)?.let { show(professionalId, it, 0) }
            })
    }

    private fun show(professionalId: Int, page: List<Message>, direction: Int) {
        // The lock is on the list itself, so other code that synchronises on activity.messages
        // never sees a half-merged list.
        synchronized(activity.messages) {
            // The older page goes in at index 0, so the list stays oldest-first with the new rows
            // above those already shown.
            if (direction == 1) activity.messages.addAll(0, page)
            else {
                // Rows still being sent (no id yet) stay below the loaded room.
                val unsent = activity.messages.filter { it.id == null }
                // For example, a page of 20 and 3 unsent rows give 23 rows: the page first, then
                // the unsent rows in their previous order.
                activity.messages.clear()
                activity.messages.addAll(page)
                activity.messages.addAll(unsent)
            }
        }
        activity.loadingOlderMessages = false
        // The whole list is redrawn, since either path can move every row.
        activity.adapter.notifyDataSetChanged()
        activity.findViewById<FrameLayout?>(R.id.chat_activity_loading_view)?.visibility = View.GONE
        // After a first load the chat is refreshed. After an older page, the whole merged list is
        // written to ChatCache for this professional.
        if (direction == 0) ChatActivity.refreshChat(activity)
        else ChatCache.saveRoomMessages(activity, professionalId, activity.messages)
    }
}

/**
 * Exposes a professional's id to Java as a static call; the result is null when the professional
 * has none.
 */
object ProfessionalExtensions {
    @JvmStatic
    fun getProfessionalId(professional: com.seldano.chat.domain.entities.Professional): Int? = professional.professionalId
}
