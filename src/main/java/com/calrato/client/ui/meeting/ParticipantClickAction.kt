/*
 * Adapts the activity's onParticipantClickedEvent into a callback that takes PopupClickEventData,
 * passed to the landscape participants popup.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.bean.PopupClickEventData

internal class ParticipantClickAction(private val activity: MeetingActivity) :
    (PopupClickEventData) -> Unit {
    override fun invoke(data: PopupClickEventData) {
        activity.onParticipantClickedEvent(data)
    }
}
