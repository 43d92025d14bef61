/*
 * Builds two Retrofit clients through AuthSessionHolder at construction, each on a host chosen by
 * the build mode.
 */
package app.core

import android.content.Context
import com.seldano.videocall.api.VideoCallBuildMode
import retrofit2.Retrofit

/**
 * The two clients of the videocall service (VideocallService): calls and participants on the
 * consultations host, NPS surveys on the survey host. Both carry the SDK's headers.
 */
class VideocallModule(context: Context) {

    val retrofit: Retrofit = AuthSessionHolder.createRetrofit(baseUrl("consultations"))

    val firstFallbackRetrofit: Retrofit = AuthSessionHolder.createRetrofit(baseUrl("nps"))

    private fun baseUrl(service: String): String = when (BuildConfig.buildMode) {
        VideoCallBuildMode.DEV -> "https://$service.dev.telehealth.example/"
        VideoCallBuildMode.STAGING -> "https://$service.staging.telehealth.example/"
        VideoCallBuildMode.PRODUCTION -> "https://$service.telehealth.example/"
    }
}

/** Hands one Retrofit to the repository. */
class ApiServiceProvider(val retrofit: Retrofit)
