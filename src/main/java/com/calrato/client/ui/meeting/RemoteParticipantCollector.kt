/*
 * Mirrors a nullable participant flow onto the remote view: a participant rebinds and shows it,
 * and null hides it.
 */
package com.calrato.client.ui.meeting

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.FlowCollector
import android.view.View

class RemoteParticipantCollector(private val activity: MeetingActivity) :
    FlowCollector<Participant?> {
    override suspend fun emit(value: Participant?) {
        if (value != null) {
            // Releases the previous binding before the new participant is attached to the same
            // view.
            activity.views.pvRemoteView.unbind()
            activity.views.pvRemoteView.bind(value, activity.viewModel.room)
            activity.views.pvRemoteView.visibility = View.VISIBLE
        } else {
            activity.views.pvRemoteView.visibility = View.GONE
        }
    }
}
