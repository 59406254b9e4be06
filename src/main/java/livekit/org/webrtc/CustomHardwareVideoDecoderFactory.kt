/*
 * Hardware video decoder factory that CustomVideoFactoryExt wraps in a default factory; it takes
 * the shared EGL context and an optional filter on the device's codecs.
 */
package livekit.org.webrtc

import android.media.MediaCodecInfo

class CustomHardwareVideoDecoderFactory(
    eglContext: EglBase.Context?,
    codecAllowedPredicate: Predicate<MediaCodecInfo>?,
) : HardwareVideoDecoderFactory(eglContext, codecAllowedPredicate)
