/*
 * Hardware video encoder factory that CustomVideoFactoryExt wraps in a default factory; it takes
 * the shared EGL context and the Intel VP8 and H264 high-profile switches.
 */
package livekit.org.webrtc

class CustomHardwareVideoEncoderFactory(
    eglContext: EglBase.Context?,
    enableIntelVp8Encoder: Boolean,
    enableH264HighProfile: Boolean,
) : HardwareVideoEncoderFactory(eglContext, enableIntelVp8Encoder, enableH264HighProfile)
