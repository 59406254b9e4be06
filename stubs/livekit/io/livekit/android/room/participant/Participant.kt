/*
 * Stand-in for the LiveKit Android SDK's participants (io.livekit.android.room.participant). The
 * real SDK needs native WebRTC libraries that cannot load on the JVM. Names, metadata and the
 * mute state of each microphone and camera publication are real, kept current by Room from the
 * room hub; media is plain (tracks carry no frames).
 */
package io.livekit.android.room.participant

import android.content.Intent
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flowDelegate

enum class ConnectionQuality { EXCELLENT, GOOD, POOR, UNKNOWN, LOST }

open class Participant internal constructor(internal val room: Room) {
    @JvmInline value class Identity(val value: String)
    @JvmInline value class Sid(val value: String)
    enum class Kind { AGENT, STANDARD, INGRESS, EGRESS, SIP, UNKNOWN }

    var sid = Sid("")
        internal set
    var identity: Identity? by flowDelegate(null)
        internal set
    var name: String? by flowDelegate(null)
        internal set
    var metadata: String? by flowDelegate(null)
        internal set
    var kind = Kind.STANDARD
        internal set
    var isSpeaking: Boolean by flowDelegate(false)
        internal set
    var connectionQuality: ConnectionQuality by flowDelegate(ConnectionQuality.UNKNOWN)
        internal set
    var trackPublications: Map<String, TrackPublication> by flowDelegate(emptyMap())
        private set
    var audioTrackPublications: List<Pair<TrackPublication, Track?>> by flowDelegate(emptyList())
        private set
    var videoTrackPublications: List<Pair<TrackPublication, Track?>> by flowDelegate(emptyList())
        private set

    @get:JvmName("isMicrophoneEnabledProperty")
    val isMicrophoneEnabled get() = getTrackPublication(Track.Source.MICROPHONE)?.muted == false

    @get:JvmName("isCameraEnabledProperty")
    val isCameraEnabled get() = getTrackPublication(Track.Source.CAMERA)?.muted == false

    fun isMicrophoneEnabled() = isMicrophoneEnabled

    fun isCameraEnabled() = isCameraEnabled

    open fun getTrackPublication(source: Track.Source) = trackPublications.values.firstOrNull { it.source == source }

    internal fun setPublications(publications: Map<String, TrackPublication>) {
        trackPublications = publications
        audioTrackPublications = publications.values.filter { it.kind == Track.Kind.AUDIO }.map { it to it.track }
        videoTrackPublications = publications.values.filter { it.kind == Track.Kind.VIDEO }.map { it to it.track }
    }

    internal open fun createTrack(source: Track.Source): Track =
        if (source == Track.Source.MICROPHONE) RemoteAudioTrack("microphone") else RemoteVideoTrack("camera")

    /** Publishes the microphone or camera on first enabling, later mutes or unmutes it; posts the event. */
    internal suspend fun setTrackState(source: Track.Source, enabled: Boolean) {
        val publication = getTrackPublication(source)
        if (publication == null) {
            if (!enabled) return
            val added = TrackPublication(createTrack(source), source, this)
            setPublications(trackPublications + (added.sid to added))
            room.post(RoomEvent.TrackPublished(room, added, this))
            if (this is RemoteParticipant) room.post(RoomEvent.TrackSubscribed(room, added.track!!, added, this))
        } else if (publication.muted == enabled) {
            publication.muted = !enabled
            room.post(
                if (enabled) RoomEvent.TrackUnmuted(room, publication, this)
                else RoomEvent.TrackMuted(room, publication, this)
            )
        }
    }
}

class RemoteParticipant internal constructor(room: Room) : Participant(room)

class LocalParticipant internal constructor(room: Room) : Participant(room) {
    /** Turns the microphone on or off and tells the room hub; true when done. */
    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        setTrackState(Track.Source.MICROPHONE, enabled)
        room.sendState()
        return true
    }

    /** Turns the camera on or off and tells the room hub; true when done. */
    suspend fun setCameraEnabled(enabled: Boolean): Boolean {
        setTrackState(Track.Source.CAMERA, enabled)
        room.sendState()
        return true
    }

    override fun createTrack(source: Track.Source): Track =
        if (source == Track.Source.MICROPHONE) LocalAudioTrack("microphone")
        else LocalVideoTrack("camera", room.options.videoTrackCaptureDefaults ?: LocalVideoTrackOptions())

    /** A screen-share track; plain media, so onStop is never called by a projection ending. */
    fun createScreencastTrack(
        name: String = "",
        mediaProjectionPermissionResultData: Intent,
        options: LocalVideoTrackOptions = LocalVideoTrackOptions(isScreencast = true),
        onStop: (Track) -> Unit,
    ) = LocalScreencastVideoTrack(name, options)

    suspend fun publishVideoTrack(track: LocalVideoTrack): Boolean {
        val source = if (track is LocalScreencastVideoTrack) Track.Source.SCREEN_SHARE else Track.Source.CAMERA
        val publication = TrackPublication(track, source, this)
        setPublications(trackPublications + (publication.sid to publication))
        room.post(RoomEvent.TrackPublished(room, publication, this))
        return true
    }

    fun unpublishTrack(track: Track, stopOnUnpublish: Boolean = true) {
        val publication = trackPublications.values.firstOrNull { it.track == track } ?: return
        setPublications(trackPublications - publication.sid)
        if (stopOnUnpublish) track.stop()
        room.tryPost(RoomEvent.TrackUnpublished(room, publication, this))
    }

    /** Sends data to the others in the room (or to the given identities) through the room hub. */
    suspend fun publishData(
        data: ByteArray,
        reliability: DataPublishReliability = DataPublishReliability.RELIABLE,
        topic: String? = null,
        identities: List<Identity>? = null,
    ): Result<Unit> =
        if (room.sendData(data, topic, identities?.map { it.value })) Result.success(Unit)
        else Result.failure(IllegalStateException("not connected"))
}
