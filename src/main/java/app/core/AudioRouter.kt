package app.core

import android.content.Context

/** The one-to-one call screen's audio device, routed like the other call screen's. */
class AudioRouter(context: Context) : VideoCallAudioDevice(context)
