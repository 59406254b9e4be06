/*
 * Stand-in for the WebRTC types LiveKit's Android SDK ships (livekit.org.webrtc). The real ones are
 * backed by native libraries that cannot load on the JVM; media is plain here, so these are the
 * types only: a GL context token, video sinks, and codec factories that keep what they were built from.
 */
package livekit.org.webrtc

import android.media.MediaCodecInfo

interface EglBase {
    interface Context

    val eglBaseContext: Context

    companion object {
        @JvmStatic
        fun create(): EglBase = object : EglBase {
            override val eglBaseContext = object : Context {}
        }
    }
}

fun interface Predicate<T> {
    fun test(arg: T): Boolean
}

interface VideoSink

interface VideoDecoderFactory

interface VideoEncoderFactory

open class HardwareVideoDecoderFactory(
    val sharedContext: EglBase.Context?,
    val codecAllowedPredicate: Predicate<MediaCodecInfo>? = null,
) : VideoDecoderFactory

open class HardwareVideoEncoderFactory(
    val sharedContext: EglBase.Context?,
    val enableIntelVp8Encoder: Boolean,
    val enableH264HighProfile: Boolean,
) : VideoEncoderFactory

open class DefaultVideoDecoderFactory(val hardwareVideoDecoderFactory: VideoDecoderFactory) : VideoDecoderFactory {
    constructor(eglContext: EglBase.Context?) : this(HardwareVideoDecoderFactory(eglContext))
}

open class DefaultVideoEncoderFactory(val hardwareVideoEncoderFactory: VideoEncoderFactory) : VideoEncoderFactory {
    constructor(eglContext: EglBase.Context?, enableIntelVp8Encoder: Boolean, enableH264HighProfile: Boolean) :
        this(HardwareVideoEncoderFactory(eglContext, enableIntelVp8Encoder, enableH264HighProfile))
}
