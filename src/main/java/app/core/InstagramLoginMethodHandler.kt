/*
 * Tries to authorize through the Instagram app. It builds an auth intent for the login request and
 * keeps it only if it resolves to an activity whose package passes signature validation, then
 * starts it under the login request code. Anything thrown while building or resolving the intent
 * goes to CrashGuard instead of propagating, and the intent stays null. The Parcel constructor and
 * CREATOR let the handler be rebuilt from a parcel.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class InstagramLoginMethodHandler : LoginMethodHandler {

    override val methodName: String = "instagram_login"

    override val loginBehavior: LoginBehavior = LoginBehavior.INSTAGRAM_APPLICATION_WEB

    constructor(loginClient: LoginClient) : super(loginClient)

    constructor(source: Parcel) : super(source)

    /**
     * Returns 1 when tryStartActivity reports success and 0 otherwise. The e2e value is recorded
     * as a logging extra in either case.
     */
    override fun tryAuthorize(request: LoginClient.Request): Int {
        val e2e = LoginClient.getE2E()
        val context: Context = loginClient.context
                ?: SdkConfig.getApplicationContext()
        val isForPublish = request.hasPublishPermission()
        // A request without a default audience is sent as NONE.
        val audience = request.defaultAudience ?: DefaultAudience.NONE
        val clientState = getClientState(request.nonce)
        var intent: Intent? = null
        // When CrashGuard already flags AuthIntentFactory, no intent is built and intent stays
        // null.
        if (!CrashGuard.isObjectCrashing(AuthIntentFactory::class.java)) {
            try {
                val authIntent = AuthIntentFactory.createAuthIntent(
                        AuthIntentFactory.InstagramAppInfo(),
                        request.applicationId,
                        request.permissions,
                        e2e,
                        isForPublish,
                        audience,
                        clientState,
                        request.authType,
                        false,
                        request.codeChallenge,
                        request.resetMessengerState,
                        OpenSsoTargetApp.INSTAGRAM,
                        request.isFacebookOnly,
                        request.isNativeLoginEnabled,
                        "")
                // A null intent from the factory also leaves intent null.
                if (!CrashGuard.isObjectCrashing(AuthIntentFactory::class.java) && authIntent != null) {
                    // Only use the intent when it resolves to an app with a valid signature
                    try {
                        val info: ResolveInfo? = context.packageManager.resolveActivity(authIntent, 0)
                        if (info != null && SignatureValidator.validateSignature(context, info.activityInfo.packageName)) {
                            intent = authIntent
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, AuthIntentFactory::class.java)
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, AuthIntentFactory::class.java)
            }
        }
        addLoggingExtra("e2e", e2e)
        SdkGuard.ensureInitialized()
        // The request code is the SDK callback offset plus the login offset, so the activity
        // result can be matched to this login.
        return if (tryStartActivity(
                        intent,
                        SdkConfig.callbackRequestCodeOffset + RequestCodeOffset.Login.offset)) 1 else 0
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstagramLoginMethodHandler> = object : Parcelable.Creator<InstagramLoginMethodHandler> {
            override fun createFromParcel(source: Parcel): InstagramLoginMethodHandler = InstagramLoginMethodHandler(source)
            override fun newArray(size: Int): Array<InstagramLoginMethodHandler?> = arrayOfNulls(size)
        }
    }
}
