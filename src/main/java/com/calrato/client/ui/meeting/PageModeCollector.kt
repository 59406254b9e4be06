/*
 * Applies a combined share-track flag and page mode to the meeting layout. An active share track
 * shows the share container and hides both the single and selected containers. Without one, the
 * mode decides which of those two is shown. The activity's mode switch then runs in every case.
 */
package com.calrato.client.ui.meeting

import android.view.View
import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode
import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

class PageModeCollector(private val activity: MeetingActivity) :
    FlowCollector<Pair<Boolean, MeetingPageMode>> {
    override suspend fun emit(value: Pair<Boolean, MeetingPageMode>) {
        val (bHaveShareTrack: Boolean, pageMode: MeetingPageMode) = value

        if (bHaveShareTrack) {
            activity.views.clShareContainer.visibility = View.VISIBLE
        } else {
            activity.views.clShareContainer.visibility = View.GONE
        }

        if (bHaveShareTrack) {
            activity.views.clSingleContainer.visibility = View.GONE
            activity.views.clSelectedContainer.visibility = View.GONE
        } else {
            Logger.debug(BaseVMActivity.TAG, "MeetingPageMode: $pageMode")
            activity.views.clSingleContainer.visibility = if (pageMode is MeetingPageMode.SingleMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Focus and grid modes both use the selected container; only single mode uses the
            // single container.
            activity.views.clSelectedContainer.visibility = if (pageMode is MeetingPageMode.SingleMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Runs whether or not a share track exists; any mode outside these three subtypes triggers
        // no switch.
        if (pageMode is MeetingPageMode.SingleMode) {
            activity.changeToSingleMode()
        } else if (pageMode is MeetingPageMode.FocusMode) {
            activity.changeToFocusMode(pageMode.selectedPos)
        } else if (pageMode is MeetingPageMode.GridMode) {
            activity.changeToGridMode(pageMode.spanSize)
        }
    }
}
