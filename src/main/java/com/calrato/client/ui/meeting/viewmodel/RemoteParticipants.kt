/*
 * Returns the room's remote participants keyed by identity, the map shape ParticipantListFlow
 * takes as its upstream.
 */
package com.calrato.client.ui.meeting.viewmodel

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant

internal fun remoteParticipantsOf(room: Room): Map<Participant.Identity, RemoteParticipant> =
    room.remoteParticipants
