/*
 * Mirrors a nullable participant flow onto the local preview view. A participant rebinds and shows
 * the view, and null hides it; either way, the camera-switch icon is then updated.
 */
package com.calrato.client.ui.meeting

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.FlowCollector
import android.view.View

class LocalParticipantCollector(private val activity: MeetingActivity) :
    FlowCollector<Participant?> {
    override suspend fun emit(value: Participant?) {
        if (value != null) {
            activity.views.pvLocalView.unbind()
            activity.views.pvLocalView.bind(value, activity.viewModel.room)
            activity.views.pvLocalView.visibility = View.VISIBLE
        } else {
            activity.views.pvLocalView.visibility = View.GONE
        }
        // True when the emission is the room's own local participant; null compares unequal, so it
        // yields false.
        val showChangeCamera = value == activity.viewModel.room.localParticipant
        activity.views.pvLocalView.showChangeCameraIcon(showChangeCamera)
    }
}
