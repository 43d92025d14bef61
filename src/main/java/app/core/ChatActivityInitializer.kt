/*
 * Wires up the chat screen in one run call: it fills the title bar, hooks the emoji keyboard,
 * popup menu, send controls and typing notice to the message input, sets up the floating action
 * button by the host's button mode, then builds the message list and the typing handler. Clicks on
 * the emoji, profile, attachment, menu and send views go through ClickHandler, where the numeric
 * type picks the action and the target is this initializer or the emoji actions. The activity is
 * the shared state: views are looked up on it, and popupMenu, adapter, typingTimer and
 * typingHandler are stored on it for later calls.
 */
package app.core

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import android.app.NotificationManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.ChatActivity
import com.seldano.chat.fcm.MDFirebaseMessagingService
import com.seldano.chat.views.floatingmenubutton.FabSpeedDial

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

/**
 * Holds the activity so that ClickHandler types 1 to 4 can reach it through this object.
 */
class ChatActivityInitializer(val activity: ChatActivity): Runnable {

    /**
     * Every step touches views, so run has to execute on the main thread, after the activity's
     * layout is inflated.
     */
    override fun run() {
        (activity.titleBar as ChatTitleBar).setTitle(activity.professional?.name ?: "")
        (activity.titleBar as ChatTitleBar).setSubtitle(activity.professional?.title ?: "")

        // Binds the emoji keyboard to the root layout, the message input and the toggle button, so
        // emoji go into the same input that is sent later.
        val holder = EmojIconActions(
            activity,
            activity.findViewById<RelativeLayout>(ViewIds.chat_activity_root),
            activity.findViewById<EmojiconEditText>(ViewIds.message_input),
            activity.findViewById<ImageView>(ViewIds.emojis_button)
        )

        // The emoji keyboard's icons, and the system's emoji in the text.
        holder.setIconsIds(DrawableIds.ic_keyboard, DrawableIds.ic_emoji)
        holder.setUseSystemEmoji(true)

        // ClickHandler type 0 expects the EmojIconActions as its target. Every other type below
        // expects this initializer.
        activity.findViewById<ImageView>(ViewIds.emojis_button).setOnClickListener(ClickHandler(0, holder))

        // The popup is anchored to the menu icon and inflated once here; ClickHandler type 3 later
        // adjusts its items and shows it.
        activity.popupMenu = PopupMenu(activity, activity.findViewById<ImageView?>(ViewIds.menu_chat))
        activity.popupMenu?.menuInflater?.inflate(MenuIds.seldano_menu_chat, activity.popupMenu?.menu)

        if (activity.professional?.professionalId != null) {
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notifications of a professional are posted under its id offset by 1234
            notificationManager.cancel(1234 + (activity.professional?.professionalId ?: 0))
        }
        // Notifications are cleared only when relatedUserId is above zero and equals the signed-in
        // user's id: for example, 42 against a session user of 42 clears them, while 0, null or no
        // session skips this step.
        if (activity.professional?.relatedUserId?.let { it > 0 } == true) {
            val relatedUserId = activity.professional?.relatedUserId!!.toLong()
            val session = ChatSession.instance
            if (session != null && relatedUserId == session.userId()) {
                MDFirebaseMessagingService.clearNotifications(activity)
            }
        }

        // isNullOrEmpty treats both a null professional and a missing avatar as no photo.
        if (!activity.professional?.avatar.isNullOrEmpty()) {
            activity.findViewById<ImageView>(ViewIds.photo_doctor).loadAvatar(
                activity.professional?.avatar,
                3f,
                -1
            )
            activity.findViewById<ImageView>(ViewIds.photo_doctor)?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the photo's space in the layout, so the header does
            // not shift.
            activity.findViewById<ImageView>(ViewIds.photo_doctor)?.visibility = View.INVISIBLE
        }

        activity.findViewById<ConstraintLayout>(ViewIds.profile_button_2)?.setOnClickListener(ClickHandler(1, this))

        activity.findViewById<ImageView>(ViewIds.attachment_button)?.setOnClickListener(ClickHandler(2, this))
        activity.findViewById<ImageView>(ViewIds.menu_chat)?.setOnClickListener(ClickHandler(3, this))

        activity.findViewById<EmojiconEditText>(ViewIds.message_input)
            ?.addTextChangedListener(object : TextWatcher {
                // Sends at most one typing event per burst: isTyping blocks later keystrokes, and
                // the stop runnable fires 2000 ms after the first one. For example, keys at 0 s
                // and 0.5 s send one event, and the stop is scheduled for 2 s.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (activity.professional?.professionalId == null) return
                    // typingHandler is only created further down in run, so until then edits send
                    // no typing event.
                    val typingHandler = activity.typingHandler
                    if (typingHandler != null) {
                        val professionalId = activity.professional?.professionalId ?: 0
                        val socket = ChatSession.instance?.socket
                        if (socket != null && !typingHandler.isTyping) {
                            typingHandler.isTyping = true
                            socket.sendTyping(typingHandler.typingEvent, professionalId)
                            // Drops any stop runnable still pending before the new one is posted,
                            // so only one is queued.
                            typingHandler.handler.removeCallbacksAndMessages(null)
                            typingHandler.handler.postDelayed(typingHandler.StopTypingRunnable(professionalId), 2000)
                        }
                    }
                }
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { }
                override fun afterTextChanged(editable: Editable) { }
            })


        activity.findViewById<ImageView>(ViewIds.send_button).setOnClickListener(ClickHandler(4, this))
        activity.findViewById<EmojiconEditText>(ViewIds.message_input).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            // Returning true consumes the Enter key so it sends instead of adding a line; any
            // other action falls back to default handling.
            override fun onEditorAction(textview: TextView?, actionid: Int, event: KeyEvent?): Boolean {
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    ChatActivity.sendMessage(activity)
                    return true
                } else {
                    return false
                }
            }
        })
        // The loading overlay is hidden once the input controls are wired.
        activity.findViewById<FrameLayout>(ViewIds.chat_activity_loading_view).visibility = View.GONE

        // A null button mode leaves the floating button and canShowFabMenu untouched.
        val buttonModeEnabled: Boolean? = SeldaNoClient.isButtonModeEnabled
        if (buttonModeEnabled != null) {
            // True only when video calls are available and video_status is 3 or 4; for example,
            // status 2 gives false.
            FabSpeedDial.canShowFabMenu = activity.professional?.is_vc_available == true &&
                    (activity.professional?.video_status == 3 ||
                            activity.professional?.video_status == 4)
            if (buttonModeEnabled) {
                // Always sets showNavBar to false, since this branch only runs when button mode is
                // true.
                activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).showNavBar = !buttonModeEnabled

                if (FabSpeedDial.canShowFabMenu == true) {
                    // The button is shown only for a valid signed-in user; otherwise its
                    // visibility stays as the layout left it.
                    if (ChatSession.instance?.currentUserData()?.isValid() == true) {
                        activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).visibility =
                                View.VISIBLE
                        activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton)
                            .setMainFabOnClickListener(ChatActivityClickListener(activity))
                        // Set after the default listener, so a host callback, when present, is the
                        // last one set.
                        SeldaNoClient.onFabMainClickListener?.let { callback ->
                            activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton)
                                .setMainFabOnClickListener(callback)
                        }
                    }
                }
            } else if (!buttonModeEnabled) {
                val fabMenu = activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).menu
                // Continues when the menu is null or has items, but makes the button visible only
                // when a menu exists.
                if (fabMenu == null || !fabMenu.isMenuEmpty()) {
                    if (fabMenu != null) {
                        activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).visibility = View.VISIBLE
                    }
                    activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).setTouchGuardView(activity.findViewById(ViewIds.touch_guard))
                    activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).menuListeners.add(ChatFabMenuListener(activity))
                    // The host's item callback is added before the chat's own listener, so it
                    // comes first in the list.
                    SeldaNoClient.onFabMenuItemClickListener?.let { callback ->
                        activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).itemClickListeners.add(callback)
                    }
                    activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).itemClickListeners.add(ChatFabItemClickListener(activity))
                }
            }
        }

        // Orientation 1 equals LinearLayoutManager.VERTICAL, and stackFromEnd anchors a short list
        // at the bottom, next to the input.
        val linearLayoutManager = LinearLayoutManager(activity, 1, false)
        linearLayoutManager.stackFromEnd = true
        activity.adapter = RowHolder(activity, activity.messages)
        activity.findViewById<RecyclerView?>(ViewIds.chatRecyclerView)?.run {
            layoutManager = linearLayoutManager
            adapter = activity.adapter
            addOnScrollListener(activity.ScrollListener(linearLayoutManager))
        }
        // The adapter's listener is set after the adapter is attached to the list.
        activity.adapter.listener = ChatActivityClickListener2(activity)
        // post queues the runnable on the list's message queue, so it runs after the current setup
        // work is done.
        activity.findViewById<RecyclerView?>(ViewIds.chatRecyclerView)?.post(ChatActivityClickListener3(activity))

        // One analytics event is tracked only when there is a professional id and the session has
        // an analytics event; the key names come from that event object.
        activity.professional?.professionalId?.let { professionalId ->
            ChatSession.instance?.analyticsEvent?.let {
                val hash = activity.professional?.hash ?: ""
                val specialityCode = SpecialityCodes.code(activity.professional?.speciality?.id)
                val map = hashMapOf<String?, Any?>(
                    Pair(it.keyEvent, it.valueEvent),
                    Pair(it.keyProfessionalId, professionalId),
                    Pair(it.keyHash, hash),
                    Pair(it.keySpeciality, specialityCode)
                )
                it.track(map)
            }
        }
        // Every listener is attached before updateState, so the first state change already reaches
        // them.
        activity.run {
            typingTimer = TypingTimer()
            typingHandler = TypingHandler(activity)
            typingHandler?.listener = TypingListener()
            typingHandler?.titleListener = TitleListener()
            typingHandler?.scrollListener = ScrollListenerB()
            typingHandler?.professionalListener = ProfessionalListener()
            typingHandler?.dataListener = DataListener()
            typingHandler?.rowListener = RowListener()
            typingHandler?.sendListener = SendListener()
            typingHandler?.videoListener = VideoListener()
            typingHandler?.resetListener = ResetListener()
            typingHandler?.stateListener = StateListener()
            updateState(TypingHandler.State.NOT_INITIATED)
        }

        activity.intent.extras?.let {
            val openVideo = it.getString("deeplink1to1ActionQueryParam")
            if (openVideo != null) {
                // Only the value open1to1 acts, and only when video_status is 3 or 4; any other
                // value or status does nothing.
                when(openVideo) {
                    "open1to1" -> {
                        if (activity.professional?.video_status == 3) {
                            activity.openVideoCall()
                        } else if (activity.professional?.video_status == 4) {
                            activity.openVideoCall()
                        }
                    }
                }
            }
        }

        activity.findViewById<ImageView>(ViewIds.send_button).setup()
        activity.findViewById<FabSpeedDial>(ViewIds.floatingMenuButton).mainFab.setup()
        activity.window.setup()

        // For a base color brighter than mid luminance the light emoji icon is used; the swap
        // comes before applyTint so the tint call sees the final drawable.
        if (ColorUtils.calculateLuminance(ContextCompat.getColor(activity, ColorIds.seldano_base_color)) > 0.5) {
            activity.findViewById<ImageView>(ViewIds.emojis_button).setImageDrawable(activity.getDrawable(DrawableIds.seldano_ic_emojis_light))
        }
        activity.findViewById<ImageView>(ViewIds.emojis_button).applyTint()
        activity.findViewById<ImageView>(ViewIds.scroll_to_bottom_button).setup()
    }

}
