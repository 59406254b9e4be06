/*
 * Suspending callback for the local participant: a non-null value marks the call accepted and
 * binds the local video view, while null hides that view.
 */
package com.calrato.client.service.impl

import android.view.ViewGroup
import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import io.livekit.android.room.participant.Participant

// 监听 local 参与者的声明周期
internal class LocalParticipantLambda(
    private val dialog: CallingDialogV2,
    private val callVM: CallViewModel,
) : suspend (Participant?) -> Unit {
    override suspend fun invoke(participant: Participant?) {
        var bound = false
        participant?.let {
            // Acceptance is reported on every non-null emission, before the view is bound.
            dialog.callingMgr.onCallingAccepted()
            dialog.views?.pvLocalView?.visibility = if (dialog.getCallingWithCamera()) ViewGroup.VISIBLE else ViewGroup.GONE
            dialog.views?.pvLocalView?.unbind()
            dialog.views?.pvLocalView?.bind(it, callVM.room)
            bound = true
        }
        if (bound.not()) dialog.views?.pvLocalView?.visibility = ViewGroup.GONE
    }
}
