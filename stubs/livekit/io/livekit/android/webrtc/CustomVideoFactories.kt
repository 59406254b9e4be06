/*
 * Stand-in for the LiveKit Android SDK's codec factories (io.livekit.android.webrtc). The real SDK
 * needs native WebRTC libraries that cannot load on the JVM; media is plain here, so a factory only
 * keeps its settings (software-only switch and the codecs it applies to).
 */
package io.livekit.android.webrtc

import livekit.org.webrtc.EglBase
import livekit.org.webrtc.VideoDecoderFactory
import livekit.org.webrtc.VideoEncoderFactory

open class CustomVideoDecoderFactory(
    val sharedContext: EglBase.Context?,
    var forceSWCodec: Boolean = false,
    var forceSWCodecList: List<String> = listOf(),
) : VideoDecoderFactory

open class CustomVideoEncoderFactory(
    val sharedContext: EglBase.Context?,
    val enableIntelVp8Encoder: Boolean = true,
    val enableH264HighProfile: Boolean = true,
    var forceSWCodec: Boolean = false,
    var forceSWCodecList: List<String> = listOf(),
) : VideoEncoderFactory
