/*
 * Serves as one click listener for several chat views, picking the action from an integer type and
 * casting the untyped target to what that type needs. Types 0 to 4 are created by
 * ChatActivityInitializer; the secondary constructor builds type 5 and is the only way to set the
 * file url and name.
 */
package app.core

import android.view.View
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import androidx.recyclerview.widget.RecyclerView

import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.ChatActivity

/**
 * type picks the action. Type 0 needs an EmojIconActions target and types 1 to 4 need a
 * ChatActivityInitializer, type 5 a chat row (RecyclerView.ViewHolder); otherwise the cast throws.
 */
class ClickHandler(
    private val type: Int,
    private val target: Any
): View.OnClickListener {

    /**
     * Set only by the secondary constructor, so both stay null for types 0 to 4.
     */
    private var url: String? = null
    private var name: String? = null

    /** Type 5: a file row of the chat; the click opens or downloads the file (the former ClickHandler.java). */
    constructor(holder: RecyclerView.ViewHolder, url: String, name: String?) : this(5, holder) {
        this.url = url
        this.name = name
    }

    override fun onClick(view: View) {
        // A type outside 0 to 5 matches no branch, and the click does nothing.
        when {
            type == 0 -> {
                // Opens the emoji keyboard, or closes it when open.
                (target as EmojIconActions).ShowEmojIcon()
            }
            type == 1 -> {
                // Opens the profile by the professional's hash, which is null when no professional
                // is loaded.
                val activity = (target as ChatActivityInitializer).activity
                BaseActivity6.openDoctorProfile(
                    activity,
                    activity.professional?.hash,
                    true
                )
            }
            type == 2 -> {
                ChatActivity.openAttachmentPicker((target as ChatActivityInitializer).activity)
            }
            type == 3 -> {
                val activity = (target as ChatActivityInitializer).activity
                val videoCallRequest = activity.popupMenu?.menu?.findItem(ViewIds.request_videocall)
                // Video is offered only for a valid signed-in user, when video calls are available
                // and video_status is 3 or 4.
                var canVideo: Boolean = ChatSession.instance?.currentUserData()?.isValid() == true && activity.professional?.is_vc_available == true && (activity.professional?.video_status == 3 || activity.professional?.video_status == 4)

                if (videoCallRequest != null && !canVideo) videoCallRequest.isVisible = false
                var canRequest = false
                // Without a host listener, canRequest stays false and the item reads as a request;
                // if the listener reports true for this hash, it reads as a cancel.
                if (SeldaNoClient.videoCallRequestListener != null) {
                    canRequest = SeldaNoClient.videoCallRequestListener?.isVideoCallAvailable(activity.professional?.hash) == true
                }
                if (canRequest) {
                    videoCallRequest?.title = activity.getString(StringIds.seldano_chat_cancel_videocall)
                } else {
                    videoCallRequest?.title = activity.getString(StringIds.seldano_chat_request_videocall)
                }
                // The item listener is set again on every open, just before show.
                activity.popupMenu?.setOnMenuItemClickListener(ChatActivityMenuListener(activity))
                activity.popupMenu?.show()
            }
            type == 4 -> {
                ChatActivity.sendMessage((target as ChatActivityInitializer).activity)
            }
            type == 5 -> {
                // Hands the row's view together with the stored url and name to the shared click
                // handling.
                Coroutines.handleClick((target as RecyclerView.ViewHolder).itemView, url, name)
            }
        }
    }

}
