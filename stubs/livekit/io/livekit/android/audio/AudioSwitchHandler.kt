/*
 * Stand-in for the LiveKit Android SDK's audio routing (io.livekit.android.audio). The real SDK
 * needs native WebRTC libraries that cannot load on the JVM; its AudioSwitchHandler hands on to
 * twilio's AudioSwitch, and so does this one (the real com.twilio:audioswitch is on the class path).
 */
package io.livekit.android.audio

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

interface AudioHandler {
    fun start()
    fun stop()
}

class AudioSwitchHandler(private val context: Context) : AudioHandler {
    private val handler = Handler(Looper.getMainLooper())
    @Volatile private var audioSwitch: AudioSwitch? = null

    val selectedAudioDevice: AudioDevice? get() = audioSwitch?.selectedAudioDevice
    val availableAudioDevices: List<AudioDevice> get() = audioSwitch?.availableAudioDevices ?: emptyList()

    override fun start() = onMain {
        if (audioSwitch == null) audioSwitch = AudioSwitch(context).apply { start { _, _ -> }; activate() }
    }

    override fun stop() = onMain {
        audioSwitch?.stop()
        audioSwitch = null
    }

    fun selectDevice(audioDevice: AudioDevice?) = onMain { audioSwitch?.selectDevice(audioDevice) }

    /** AudioSwitch is used from the main thread. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
