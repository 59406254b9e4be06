/*
 * Stand-in for the LiveKit Android SDK's tracks and publications (io.livekit.android.room.track).
 * The real SDK needs native WebRTC libraries that cannot load on the JVM, so media here is plain:
 * tracks capture and carry no frames; they only hold the state the room and its views observe.
 */
package io.livekit.android.room.track

import android.app.Notification
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.video.VideoSinkVisibility
import io.livekit.android.util.flowDelegate
import java.lang.ref.WeakReference
import livekit.org.webrtc.VideoSink

abstract class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO, UNRECOGNIZED }
    enum class Source { UNKNOWN, CAMERA, MICROPHONE, SCREEN_SHARE, SCREEN_SHARE_AUDIO }
    enum class StreamState { ACTIVE, PAUSED, UNKNOWN }

    var sid: String? = null
        internal set
    var enabled = true

    open fun start() {
        enabled = true
    }

    open fun stop() {
        enabled = false
    }

    open fun dispose() = stop()
}

abstract class AudioTrack(name: String) : Track(name, Kind.AUDIO)

class LocalAudioTrack(name: String) : AudioTrack(name)

class RemoteAudioTrack(name: String) : AudioTrack(name)

abstract class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    protected val sinks = mutableListOf<VideoSink>()

    open fun addRenderer(renderer: VideoSink) {
        sinks += renderer
    }

    open fun removeRenderer(renderer: VideoSink) {
        sinks -= renderer
    }
}

class RemoteVideoTrack(name: String) : VideoTrack(name) {
    private val visibilities = HashMap<VideoSink, VideoSinkVisibility>()

    fun addRenderer(renderer: VideoSink, visibility: VideoSinkVisibility) {
        addRenderer(renderer)
        visibilities[renderer] = visibility
    }

    override fun removeRenderer(renderer: VideoSink) {
        super.removeRenderer(renderer)
        visibilities -= renderer
    }
}

enum class CameraPosition { FRONT, BACK }

data class VideoCaptureParameter(val width: Int, val height: Int, val maxFps: Int)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoCaptureParameter(1280, 720, 30),
)

open class LocalVideoTrack(name: String, options: LocalVideoTrackOptions) : VideoTrack(name) {
    var options: LocalVideoTrackOptions by flowDelegate(options)

    open fun startCapture() = start()

    open fun stopCapture() = stop()

    /** Turns to the given camera, or with neither argument to the one facing the other way. */
    fun switchCamera(deviceId: String? = null, position: CameraPosition? = null) {
        val next = position ?: if (options.position == CameraPosition.FRONT) CameraPosition.BACK else CameraPosition.FRONT
        options = options.copy(deviceId = deviceId, position = next)
    }
}

class LocalScreencastVideoTrack(name: String, options: LocalVideoTrackOptions) : LocalVideoTrack(name, options) {
    /** The real SDK binds its screen-capture service here; plain media has nothing to keep alive. */
    suspend fun startForegroundService(notificationId: Int?, notification: Notification?) {}
}

enum class DataPublishReliability { RELIABLE, LOSSY }

open class TrackPublication(track: Track?, val source: Track.Source, participant: Participant) {
    val sid = "TR_" + source.name
    var track: Track? by flowDelegate(track)
        internal set
    var muted: Boolean by flowDelegate(false)
        internal set
    val name get() = track?.name ?: ""
    val kind get() = track?.kind ?: Track.Kind.UNRECOGNIZED
    val participant = WeakReference(participant)

    init {
        track?.sid = sid
    }
}
