/*
 * Pairs active speakers with remote participants, active speakers first, matching what
 * PrimarySpeakerCollector destructures.
 */
package com.calrato.client.ui.meeting.viewmodel

import io.livekit.android.room.participant.Participant

internal fun primarySpeakerPair(
    activeSpeakers: List<Participant>,
    remoteParticipants: List<Participant>,
): Pair<List<Participant>, List<Participant>> = activeSpeakers to remoteParticipants
