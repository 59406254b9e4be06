/*
 * Stand-in for the LiveKit Android SDK's entry point (io.livekit.android.LiveKit, RoomOptions,
 * LiveKitOverrides). The real SDK loads native WebRTC libraries that cannot load on the JVM; this
 * one has nothing native to load and creates plain-media rooms whose membership is real.
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.util.LoggingLevel
import livekit.org.webrtc.VideoDecoderFactory
import livekit.org.webrtc.VideoEncoderFactory
import okhttp3.OkHttpClient

class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
    val videoTrackCaptureDefaults: LocalVideoTrackOptions? = null,
)

class LiveKitOverrides(
    val okHttpClient: OkHttpClient? = null,
    val videoEncoderFactory: VideoEncoderFactory? = null,
    val videoDecoderFactory: VideoDecoderFactory? = null,
)

object LiveKit {
    private var level = LoggingLevel.OFF
    private var webRTCLogging = false

    @JvmStatic
    val loggingLevel get() = level

    @JvmStatic
    val enableWebRTCLogging get() = webRTCLogging

    @JvmStatic
    fun setLoggingLevel(level: LoggingLevel) {
        this.level = level
    }

    @JvmStatic
    fun setEnableWebRTCLogging(enable: Boolean) {
        webRTCLogging = enable
    }

    /** The real SDK loads its native WebRTC library here; plain media needs nothing loaded. */
    fun init(appContext: Context) {}

    fun create(
        appContext: Context,
        options: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides(),
    ) = Room(appContext, options, overrides)
}
