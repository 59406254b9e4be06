/*
 * Opens the meeting layout picker popup, anchored to the activity's layout button, and only on pad
 * devices.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.ui.view.XPopupLayoutsView
import com.calrato.client.utils.AppUtil

/**
 * 会议布局弹窗操作
 */
internal class LayoutPopupAction(private val activity: MeetingActivity) : () -> Unit {
    override fun invoke() {
        // On devices that are not pads the action does nothing.
        if (AppUtil.isPad(activity)) {
            val layoutsView = XPopupLayoutsView(activity, activity.itemClickListener)
            // tvMeetingLayout must be non-null here, or the !! throws.
            layoutsView.showAt(activity, activity.views.tvMeetingLayout!!)
        }
    }
}
