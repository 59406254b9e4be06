/*
 * Turns a nullable participant stream into presence flags: null is forwarded as false, any
 * participant as true.
 */
package com.calrato.client.service.impl

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantPresenceCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Participant?> {

    override suspend fun emit(value: Participant?) {
        downstream.emit(value != null)
    }
}
