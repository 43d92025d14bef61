package app.core

import com.seldano.videocall.api.VideocallsRestApi

/** The consultations API the one-to-one call screen talks to. */
object AppModule {
    val videocallClient: VideocallsRestApi
        get() = AuthSessionHolder.videocallsApi
}
