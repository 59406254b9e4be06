/*
 * Flow of presence flags over a participant flow; each collect subscribes to the source again and
 * wraps the caller's collector in ParticipantPresenceCollector.
 */
package com.calrato.client.service.impl

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantPresenceFlow(private val source: Flow<Participant?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ParticipantPresenceCollector(collector))
    }
}
