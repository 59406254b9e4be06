/*
 * Stand-in for the LiveKit Android SDK's room events (io.livekit.android.events). The real SDK
 * needs native WebRTC libraries that cannot load on the JVM. Room posts these events on its
 * BroadcastEventBus; `room.events` can be collected like a Flow.
 */
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

interface EventListenable<out T> : Flow<T> {
    val events: SharedFlow<T>

    override suspend fun collect(collector: FlowCollector<T>) {
        events.collect(collector)
    }
}

class BroadcastEventBus<T> : EventListenable<T> {
    private val mutableEvents = MutableSharedFlow<T>(extraBufferCapacity = 64)
    override val events: SharedFlow<T> = mutableEvents.asSharedFlow()

    suspend fun postEvent(event: T) = mutableEvents.emit(event)

    fun tryPostEvent(event: T) = mutableEvents.tryEmit(event)
}

abstract class Event

enum class DisconnectReason {
    UNKNOWN_REASON, CLIENT_INITIATED, DUPLICATE_IDENTITY, SERVER_SHUTDOWN, PARTICIPANT_REMOVED,
    ROOM_DELETED, STATE_MISMATCH, JOIN_FAILURE, MIGRATION, SIGNAL_CLOSE, ROOM_CLOSED,
}

sealed class RoomEvent(val room: Room) : Event() {
    class Reconnecting(room: Room) : RoomEvent(room)
    class Reconnected(room: Room) : RoomEvent(room)
    class Connected(room: Room) : RoomEvent(room)
    class Disconnected(room: Room, val error: Exception?, val reason: DisconnectReason) : RoomEvent(room)
    class FailedToConnect(room: Room, val error: Throwable) : RoomEvent(room)
    class ParticipantConnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class ParticipantDisconnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class ActiveSpeakersChanged(room: Room, val speakers: List<Participant>) : RoomEvent(room)
    class RoomMetadataChanged(room: Room, val newMetadata: String?, val prevMetadata: String?) : RoomEvent(room)
    class ParticipantMetadataChanged(room: Room, val participant: Participant, val prevMetadata: String?) :
        RoomEvent(room)
    class ParticipantNameChanged(room: Room, val participant: Participant, val name: String?) : RoomEvent(room)
    class ParticipantPermissionsChanged(room: Room, val participant: Participant) : RoomEvent(room)
    class TrackMuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackUnmuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackPublished(room: Room, val publication: TrackPublication, val participant: Participant) :
        RoomEvent(room)
    class TrackUnpublished(room: Room, val publication: TrackPublication, val participant: Participant) :
        RoomEvent(room)
    class TrackSubscribed(
        room: Room, val track: Track, val publication: TrackPublication, val participant: RemoteParticipant,
    ) : RoomEvent(room)
    class TrackUnsubscribed(
        room: Room, val track: Track, val publications: TrackPublication, val participant: RemoteParticipant,
    ) : RoomEvent(room)
    class TrackStreamStateChanged(
        room: Room, val trackPublication: TrackPublication, val streamState: Track.StreamState,
    ) : RoomEvent(room)
    class TrackSubscriptionPermissionChanged(
        room: Room, val participant: RemoteParticipant, val trackPublication: TrackPublication,
        val subscriptionAllowed: Boolean,
    ) : RoomEvent(room)
    class DataReceived(room: Room, val data: ByteArray, val participant: RemoteParticipant?, val topic: String?) :
        RoomEvent(room)
    class ConnectionQualityChanged(room: Room, val participant: Participant, val quality: ConnectionQuality) :
        RoomEvent(room)
}
