/*
 * Shows the participant list for the current room, picking its form by orientation. In landscape
 * it builds a popup from the meeting view model's participant list. In portrait it opens a bottom
 * sheet that gets only the owner ID and room name.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.ui.view.ParticipantBottomSheetDialog
import com.calrato.client.ui.view.XPopupParticipantsView
import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.logger.Logger

internal class ParticipantListAction(private val activity: MeetingActivity) : () -> Unit {
    override fun invoke() {
        Logger.debug(BaseVMActivity.TAG, "${activity.viewModel.roomMetaBean}")
        // The room metadata supplies the owner ID; while it is null the action only logs and then
        // returns without showing anything.
        activity.viewModel.roomMetaBean?.let {
            if (AppUtil.isLandscape(activity)) {
                // The popup gets the participant list value as it is at this moment, plus invite
                // and participant-click callbacks that call back into the activity.
                XPopupParticipantsView(
                    activity,
                    activity.meetingViewModel,
                    activity.meetingViewModel.mParticipantList.value,
                    it.ownerID,
                    "${activity.viewModel.room.name}",
                    InviteClickedAction(activity),
                    ParticipantClickAction(activity)
                ).showAt(activity)
            } else {
                ParticipantBottomSheetDialog.show(
                    activity.supportFragmentManager,
                    it.ownerID,
                    "${activity.viewModel.room.name}"
                )
            }
        }
    }
}
