/*
 * Stand-in for the LiveKit Android SDK's renderer visibility (io.livekit.android.room.track.video).
 * The real SDK needs native WebRTC libraries that cannot load on the JVM; here a remote video track
 * only keeps the visibility next to its renderer.
 */
package io.livekit.android.room.track.video

import android.view.View

abstract class VideoSinkVisibility {
    abstract fun isVisible(): Boolean
}

class ViewVisibility(private val view: View) : VideoSinkVisibility() {
    override fun isVisible() = view.isShown
}
