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
    override suspend fun invoke(p1: Participant?) {
        var flag = false
        p1?.let {
            dialog.views?.pvRemoteView?.visibility = if (dialog.getCallingWithCamera()) ViewGroup.VISIBLE else ViewGroup.GONE
            // Unbinds first so a repeated emission replaces the earlier binding.
            dialog.views?.pvRemoteView?.unbind()
            dialog.views?.pvRemoteView?.bind(it, callVM.room)
            flag = true
        }
        // A null participant leaves flag false, so the view is hidden.
        if (flag.not()) dialog.views?.pvRemoteView?.visibility = ViewGroup.GONE
    }
}
