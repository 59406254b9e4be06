/*
 * Consumes LiveKit room events for a CallViewModel and turns each into state on the model's
 * mutable holders: errors, data messages, disconnect reasons, departing participants, the
 * connected room name, local connection quality, room metadata and local mic and camera flags.
 * Every event is logged first, and types with no branch are only logged. A flow calls emit one
 * event at a time, so a slow suspending step here delays the events behind it.
 */
package com.calrato.client.ui.meeting.viewmodel

import com.calrato.client.bean.RoomMetaBean
import com.calrato.client.bean.desc
import com.calrato.client.utils.logger.Logger
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RoomEventCollector(
    private val model: CallViewModel,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(event: RoomEvent) {
        Logger.error("CallViewModel", "RoomEvent--->${event.javaClass.simpleName} --> ${event.desc()}")
        // apply lets the branches reach the model's mutable state and room directly.
        model.apply {
            when (event) {
                is RoomEvent.FailedToConnect -> {
                    Logger.error("CallViewModel", "RoomEvent--->FailedToConnect,FailedToConnect--->${event.error}")
                    mutableError.value = event.error
                }

                is RoomEvent.TrackSubscribed -> {
                }

                is RoomEvent.DataReceived -> {
                    // Data with no sending participant is attributed to "server"; the identity is
                    // only used in the log.
                    val identity = event.participant?.identity ?: "server"
                    // Decodes the payload bytes with the platform default charset, which is UTF-8
                    // on Android.
                    val message = String(event.data)
                    val topic = event.topic.toString()
                    Logger.error("CallViewModel", "DataReceived,identity:$identity,message:$message,topic:$topic")
                    // Emits topic first and message second; emit suspends, so if it waits, later
                    // room events wait too.
                    mutableDataReceived.emit(topic to message)
                }

                is RoomEvent.Disconnected -> {
                    mutableDisconnected.value = event.reason
                    Logger.error("CallViewModel", "Disconnected,error:${event.error},reason:${event.reason}")
                }

                is RoomEvent.ParticipantDisconnected -> {
                    // Publishes the leaving participant's sid value, not its identity.
                    mutableRemoteLeave.value = event.participant.sid.value
                    Logger.error(
                        "CallViewModel",
                        "ParticipantDisconnected ${event.participant.sid.value}--->${event.participant.identity?.value}",
                    )
                }

                is RoomEvent.Connected -> {
                    mutableRoomConnected.value = event.room.name
                    Logger.error("CallViewModel", "RoomEvent->Connected，Connected--->${event.room.name}")
                }

                is RoomEvent.ConnectionQualityChanged -> {
                    Logger.error("CallViewModel", "${event.participant.identity ?: "null"} ${event.quality}")
                    // Only the local participant's quality reaches state; remote quality changes
                    // are just logged.
                    if (event.participant.identity == room.localParticipant.identity) {
                        mutableConnectionQuality.value = event.quality
                    }
                }

                is RoomEvent.RoomMetadataChanged -> {
                    Logger.error("CallViewModel", "RoomEvent->RoomMetadataChanged--->${event.newMetadata}")
                    mutableRoomMetaData.value = RoomMetaBean.from(event.newMetadata)
                }

                is RoomEvent.TrackMuted -> {
                    Logger.error(
                        "CallViewModel",
                        "RoomEvent->TrackMuted--->${event.participant.identity ?: "null"} ${event.publication.muted}",
                    )
                    if (event.participant.identity == room.localParticipant.identity) {
                        // Re-reads both local flags instead of using the event's muted value, so
                        // one mute event refreshes mic and camera alike; postValue allows the
                        // update from any thread.
                        mutableMicEnabled.postValue(room.localParticipant.isMicrophoneEnabled)
                        mutableCameraEnabled.postValue(room.localParticipant.isCameraEnabled)
                    }
                }

                else -> {
                    Logger.error("CallViewModel", "RoomEvent--->other，RoomEvent--->${event}")
                }
            }
        }
    }
}
