/*
 * Extends the LiveKit texture renderer so a caller learns, each time the incoming frame size
 * changes, whether the frame is taller than it is wide.
 */
package com.calrato.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import io.livekit.android.renderer.TextureViewRenderer

open class ClientTextureView : TextureViewRenderer  {
    private var listener: ((Boolean) -> Unit)? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        Log.d("ClientTextureView", "onFrameResolutionChanged: $videoWidth, $videoHeight, $rotation")
        // A 720x1280 frame gives true and a 1280x720 or square frame gives false; the rotation
        // value is only logged and does not affect the result.
        val isPortrait = videoWidth < videoHeight
        listener?.invoke(isPortrait)
    }

    fun setOnRotationChangeListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }
}
