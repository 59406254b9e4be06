/*
 * Logs at debug level how many remote participants there are, each participant's key and the local
 * participant's identity, all on one comma-separated line.
 */
package com.calrato.client.ui.meeting.viewmodel

import com.calrato.client.utils.logger.Logger
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant

internal fun CallViewModel.logRemoteParticipants(
    participants: Map<Participant.Identity, RemoteParticipant>,
) {
    Logger.debug(
        "CallViewModel",
        buildString {
            append("remote participants.size${participants.size}")
            participants.forEach {
                append(",it.key${it.key}")
            }
            // Prints "null" when the local identity is unset.
            append(",localParticipant:${room.localParticipant.identity}")
        },
    )
}
