/*
 * Callbacks a host implements to receive the meeting-more sheet's three actions.
 */
package com.calrato.client.ui.view

interface MeetingMoreBottomSheetListener {
    fun onMeetingShareScreenClick()
    fun onMeetingRecordClick()
    fun onMeetingLayoutClick()
}
