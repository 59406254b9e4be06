/*
 * Collects pairs of active speakers and participants and hands each pair to the view model's
 * handlePrimarySpeaker, together with the model's room.
 */
package com.calrato.client.ui.meeting.viewmodel

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.FlowCollector

internal class PrimarySpeakerCollector(
    private val model: CallViewModel,
) : FlowCollector<Pair<List<Participant>, List<Participant>>> {
    override suspend fun emit(
        value: Pair<List<Participant>, List<Participant>>,
    ) {
        val (speakers, participants) = value
        model.handlePrimarySpeaker(speakers, participants, model.room)
    }
}
