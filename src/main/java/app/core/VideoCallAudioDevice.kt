/*
 * startRenderer and stopRenderer work as a pair: start saves the current mode and speakerphone
 * flag, stop puts them back, and both always return true.
 */
package app.core

import android.content.Context
import android.media.AudioManager
import com.opentok.android.BaseAudioDevice

/**
 * The call's audio device: while the other side is heard, the audio goes to the loudspeaker in
 * communication mode; afterwards the previous routing comes back.
 */
open class VideoCallAudioDevice(context: Context) : BaseAudioDevice() {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var previousMode = AudioManager.MODE_NORMAL
    private var previousSpeakerphone = false

    override fun startRenderer(): Boolean {
        // Saving has to come before the two writes below, or stop would restore the call's own
        // settings.
        previousMode = audioManager.mode
        previousSpeakerphone = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = true
        return true
    }

    override fun stopRenderer(): Boolean {
        // Restores exactly what start saved; before any start, that is MODE_NORMAL with the
        // speakerphone off.
        audioManager.mode = previousMode
        audioManager.isSpeakerphoneOn = previousSpeakerphone
        return true
    }
}
