/*
 * Switches the meeting page into focus mode on the participant whose identity matches the room
 * metadata's blurID.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.bean.RoomMetaBean
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode

import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantFocusCollector(private val activity: MeetingActivity) :
    FlowCollector<RoomMetaBean?> {
    override suspend fun emit(value: RoomMetaBean?) {
        value ?: return
        // Returns early when the metadata is null, the list is null, or no identity matches; a
        // match at position 3 yields FocusMode(3).
        val index = activity.meetingViewModel.mParticipantList.value
            ?.indexOfFirst { it.identity?.value == value.blurID }?.takeIf { it != -1 } ?: return

        activity.meetingViewModel.switchMeetingPageMode(
            MeetingPageMode.FocusMode(
                index
            )
        )
    }
}
