/*
 * Turns an incoming app link URI into one of a fixed set of destinations and passes it, with up to
 * two query values, to a DeepLinkNavigator. dispatch stores each URI in the shared currentUri,
 * which resolve later reads to pick a chat variant, so resolve depends on an earlier dispatch.
 */
package com.allavik.doctorgo.helpers

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import app.core.DeepLinkNavigator

class DeepLinkHelper(private val navigator: DeepLinkNavigator) {

	@Keep
	enum class DeepLinkOption(val path: String, val queryParam: String? = null, val queryParam2: String? = null) {
		/**
		 * These three share one path, so a plain path match always finds CHAT first; the other two
		 * are reached only through the query-name checks.
		 */
		CHAT(path = "/app/chat", queryParam = "speciality"),
		CHAT_1_TO_1(path = "/app/chat", queryParam = "professionals", queryParam2 = "action"),
		CHAT_PRETYPED(path = "/app/chat", queryParam = "professionals", queryParam2 = "pretyped"),
		CHAT_VETS(path = "/app/veterinaryChat"),
		VIDEOCALL(path = "/app/videocall"),
		COVID19(path = "/app/covid19"),
		CONTACT(path = "/app/contact"),
		MEDICAL_HISTORY(path = "/app/medicalhistory"),
		LOGIN(path = "/app/login"),
		BOOKING(path = "/app/booking"),
		TELEPHARMACY(path = "/app/telefarmacia"),
		HELP(path = "/app/help"),
		PROFILE(path = "/app/profile"),
		GUEST_USERS(path = "/app/guestUsers"),
		MEDICAL_DIRECTORY(path = "/app/medicalDirectory"),
		PROMO(path = "/app/promo"),
		CHAT_MESSAGE(path = "/app/message", queryParam = "professional", queryParam2 = "message"),
		VC_SCHEDULE_ASSIGNED(path = "/app/scheduledVideocall", queryParam = "professional", queryParam2 = "message");

		companion object {
			/**
			 * Shared by all callers and overwritten, even with null, on every dispatch.
			 */
			var currentUri: Uri? = null

			/**
			 * The chat variants come from currentUri, not from the path argument; otherwise the
			 * first path contained in the argument wins, so "/app/chatbot" gives CHAT.
			 */
			fun resolve(path: String): DeepLinkOption? =
				(when {
					// action is tested before pretyped, so a link with both gives CHAT_1_TO_1.
					currentUri?.path.equals(other = "/app/chat", ignoreCase = true ) && currentUri?.queryParameterNames?.contains("action") == true -> CHAT_1_TO_1
					currentUri?.path.equals(other = "/app/chat", ignoreCase = true ) && currentUri?.queryParameterNames?.contains("pretyped") == true -> CHAT_PRETYPED
					else -> null
				}) ?: values().firstOrNull { path.contains(it.path) }
		}
	}

	/**
	 * This function determines if a [uri] represents an app link
	 */
	fun isAppLink(context: Context, uri: Uri?, host: String?): Boolean =
		uri?.host == host && uri != null && uri.path?.matches(regex = Regex("/app/.*")) ?: false

	/**
	 * Try to dispatch a link in order to redirect user within the app
	 */
	fun dispatch(uri: Uri?) {
		DeepLinkOption.currentUri = uri
		// A null URI still continues but matches no option, since its path becomes "".
		if (uri != null && uri.path == null) return
		val deepLinkOption =
			when {
				// The chat tests ignore case, while the fallback needs an exact, case-sensitive
				// path.
				uri?.path.equals(other = "/app/chat", ignoreCase = true ) && uri?.queryParameterNames?.contains("action") == true -> DeepLinkOption.CHAT_1_TO_1
				uri?.path.equals(other = "/app/chat", ignoreCase = true ) && uri?.queryParameterNames?.contains("pretyped") == true -> DeepLinkOption.CHAT_PRETYPED
				else -> DeepLinkOption.values().firstOrNull { it.path == (uri?.path ?: "")}
			}

		// Values are read by the option's parameter names, with null when absent:
		// /app/message?professional=7&message=hi passes "7" and "hi".
		deepLinkOption?.let { seconderyDeeplink ->
			navigator.navigateToProperScreen(
				deepLinkOption,
				deepLinkOption.queryParam?.let { uri?.getQueryParameter(it) },
				deepLinkOption.queryParam2?.let { uri?.getQueryParameter(it) }
			)
		}
	}
}
