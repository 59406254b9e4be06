/*
 * Top-level builders that supply video decoder and encoder factories in several interchangeable
 * variants. Some wrap a custom hardware factory inside a default factory. One returns the stock
 * factory unchanged. The numbered third variants use LiveKit's custom factories, which take a
 * software-only switch and a codec list fixed to H264.
 */
package livekit.org.webrtc

import android.media.MediaCodecInfo
import io.livekit.android.webrtc.CustomVideoDecoderFactory
import io.livekit.android.webrtc.CustomVideoEncoderFactory

@JvmOverloads
fun createCustomVideoDecoderFactoryOld(
    eglContext: EglBase.Context?,
    codecAllowedPredicate: Predicate<MediaCodecInfo>? = null,
): DefaultVideoDecoderFactory {
    // Unlike the next builder, eglContext goes only to the hardware factory, not to the wrapping
    // default one.
    return DefaultVideoDecoderFactory(
        CustomHardwareVideoDecoderFactory(eglContext, codecAllowedPredicate)
    )
}

@JvmOverloads
fun createCustomVideoDecoderFactory(
    eglContext: EglBase.Context?,
    codecAllowedPredicate: Predicate<MediaCodecInfo>? = null,
): VideoDecoderFactory{
    // The wrapping factory receives eglContext as well as the hardware factory built from that
    // same context and the codec filter.
    return CustomDefaultVideoDecoderFactory(
        eglContext,
        CustomHardwareVideoDecoderFactory(eglContext, codecAllowedPredicate)
    )
}

@JvmOverloads
fun createCustomVideoDecoderFactory2(
    eglContext: EglBase.Context?,
): DefaultVideoDecoderFactory{
    // No custom hardware factory or codec filter is involved here. The stock factory chooses
    // decoders by its own rules.
    return DefaultVideoDecoderFactory(eglContext)
}

/**
 * 自定义视频解码器工厂，用于创建视频解码器实例。
 *
 * @param eglContext OpenGL ES 上下文，用于硬件加速的视频解码。
 * @param forceSW 是否强制使用软件解码器。如果为 true，即使有硬件解码器可用，也会使用软件解码器。
 */
fun createCustomVideoDecoderFactory3(
    eglContext: EglBase.Context?,
    forceSW: Boolean = false,
): VideoDecoderFactory {
    // The codec list is fixed to H264 alone, and callers cannot widen it through this builder.
    return CustomVideoDecoderFactory(eglContext, forceSW, listOf("H264"))
}

/**
 *  Create a default [VideoEncoderFactory] with the default rules: prefer hardware
 *  encoders over software ones.
 */
@JvmOverloads
fun createCustomVideoEncoderFactory(
    eglContext: EglBase.Context?,
    enableIntelVp8Encoder: Boolean = true,
    enableH264HighProfile: Boolean = true,
): DefaultVideoEncoderFactory {
    return DefaultVideoEncoderFactory(
        CustomHardwareVideoEncoderFactory(
            eglContext,
            enableIntelVp8Encoder,
            enableH264HighProfile
        ),
    )
}

@JvmOverloads
fun createCustomVideoEncoderFactory2(
    eglContext: EglBase.Context?,
    enableIntelVp8Encoder: Boolean = true,
    enableH264HighProfile: Boolean = true,
): DefaultVideoEncoderFactory {
    return DefaultVideoEncoderFactory(
        eglContext,
        enableIntelVp8Encoder,
        enableH264HighProfile,
    )
}

@JvmOverloads
fun createCustomVideoEncoderFactory3(
    eglContext: EglBase.Context?,
    enableIntelVp8Encoder: Boolean = true,
    enableH264HighProfile: Boolean = true,
    forceSW: Boolean = false,
): VideoEncoderFactory {
    // This uses the same fixed H264-only list as the third decoder builder.
    return CustomVideoEncoderFactory(
        eglContext,
        enableIntelVp8Encoder,
        enableH264HighProfile,
        forceSW,
        listOf("H264")
    )
}
