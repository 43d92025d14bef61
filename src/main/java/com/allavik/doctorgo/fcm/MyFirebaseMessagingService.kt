package com.allavik.doctorgo.fcm

import app.core.VideocallNotificationHandler
import app.core.VideocallNotifier
import app.core.VideocallPushReceiver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.allavik.doctorgo.activities.SplashActivity
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.fcm.MDFirebaseMessagingService
import io.emma.android.push.EMMAPushNotificationsManager
import kotlin.UninitializedPropertyAccessException

class MyFirebaseMessagingService : FirebaseMessagingService() {

	/**
	 * Called when message is received.
	 */
	// [START receive_message]
	override fun onMessageReceived(message: RemoteMessage) {
		super.onMessageReceived(message)

		// Pushes with an "eMMa" data key go only to the EMMA SDK. All other pushes are offered to
		// both the chat and videocall handlers.
		if(message.data.containsKey("eMMa")){
			EMMAPushNotificationsManager.handleNotification(
				applicationContext,
				message.data
			)
		}
		else{
			handleChatNotification(message)
			// Both handlers run for every non-EMMA push. Each one catches its own exceptions, so a
			// chat failure cannot skip the videocall handling.
			handleVideoCallNotification(message)
		}
	}
	// [END receive_message]

	// [START on_new_token]
	/**
	 * Called when the FCM registration token is updated.
	 */
	override fun onNewToken(token: String) {
		super.onNewToken(token)
	}

	/**
	 * Handle the chat sdk notification.
	 */
	private fun handleChatNotification(message: RemoteMessage) {
		try {
			val client = SeldaNoClient.instance
			// Runs only when the client holds a non-null application context. Otherwise the push
			// is dropped silently.
			client?.application?.applicationContext?.run {
				val context = this
				try {
					val data = message.data["data"]
					// A missing or empty "data" payload is skipped.
					if (!data.isNullOrEmpty()) {
						MDFirebaseMessagingService.handleNotification(
							context,
							data,
							SplashActivity::class.java
						)
					}
				} catch (e: Exception) {
					// Failures while opening the chat screen are ignored
				}
			}
		} catch (e: Exception) {
			e.message
		}
	}

	/**
	 * Handle the videocall sdk notification.
	 */
	private fun handleVideoCallNotification(message: RemoteMessage) {
		try {
			val context = applicationContext
			try {
				// The handler is created on the first push and reused after that.
				if (VideocallNotifier.notificationHandler == null) {
					VideocallNotifier.notificationHandler = VideocallNotificationHandler(context)
				}
				VideocallNotifier.handle(message, context)
			} catch (e: UninitializedPropertyAccessException) {
				// Tag and message are built but not logged
				VideocallPushReceiver::class.simpleName
				"Context is not initialized or App killed. Message: " + e.message
			}
		}
		catch (exception: Exception){ exception.message }
	}
}
