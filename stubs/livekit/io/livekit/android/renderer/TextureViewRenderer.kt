/*
 * Stand-in for the LiveKit Android SDK's video view (io.livekit.android.renderer.TextureViewRenderer).
 * The real SDK needs native WebRTC libraries that cannot load on the JVM, and media here is plain:
 * no frames arrive, so the view shows a plain colour.
 */
package io.livekit.android.renderer

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.VideoSink

open class TextureViewRenderer : TextureView, TextureView.SurfaceTextureListener, VideoSink {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        surfaceTextureListener = this
    }

    fun init(sharedContext: EglBase.Context?) = paint()

    fun release() {}

    fun setMirror(mirror: Boolean) {
        scaleX = if (mirror) -1f else 1f
    }

    /** Called by the real renderer when the frame size changes; no frames arrive here. */
    open fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {}

    private fun paint() {
        val canvas = if (isAvailable) lockCanvas() else null
        canvas ?: return
        canvas.drawColor(Color.DKGRAY)
        unlockCanvasAndPost(canvas)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = paint()

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = paint()

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
