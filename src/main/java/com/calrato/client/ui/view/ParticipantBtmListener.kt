/*
 * Host callbacks for the participant sheet: supplies the MeetingViewModel and receives invite and
 * participant click events.
 */
package com.calrato.client.ui.view

import com.calrato.client.bean.PopupClickEventData
import com.calrato.client.ui.meeting.viewmodel.MeetingViewModel

interface ParticipantBtmListener {
    fun onPrefetchViewModel():MeetingViewModel
    fun onInviteClicked()
    fun onParticipantClickedEvent(clickEventData: PopupClickEventData)
}
