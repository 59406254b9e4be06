/*
 * Default video decoder factory built from the shared EGL context and a given hardware factory,
 * which it prefers.
 */
package livekit.org.webrtc

class CustomDefaultVideoDecoderFactory(
    eglContext: EglBase.Context?,
    hardwareVideoDecoderFactory: VideoDecoderFactory,
) : DefaultVideoDecoderFactory(hardwareVideoDecoderFactory)
