/*
 * Suspending callback that shows and binds the remote video view for a non-null participant, or
 * hides it otherwise.
 */
package com.calrato.client.service.impl

import android.view.ViewGroup
import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import io.livekit.android.room.participant.Participant

internal class RemoteParticipantLambda(
    private val dialog: CallingDialogV2,
    private val callVM: CallViewModel,
) : suspend (Participant?) -> Unit {
    override suspend fun invoke(participant: Participant?) {
        var bound = false
        participant?.let {
            dialog.views?.pvRemoteView?.visibility = if (dialog.getCallingWithCamera()) ViewGroup.VISIBLE else ViewGroup.GONE
            // Unbinds first so a repeated emission replaces the earlier binding.
            dialog.views?.pvRemoteView?.unbind()
            dialog.views?.pvRemoteView?.bind(it, callVM.room)
            bound = true
        }
        // A null participant leaves bound false, so the view is hidden.
        if (bound.not()) dialog.views?.pvRemoteView?.visibility = ViewGroup.GONE
    }
}
