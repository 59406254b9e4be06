/*
 * Returns the room's current active speakers as the LiveKit room reports them.
 */
package com.calrato.client.ui.meeting.viewmodel

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant

internal fun activeSpeakersOf(room: Room): List<Participant> = room.activeSpeakers
