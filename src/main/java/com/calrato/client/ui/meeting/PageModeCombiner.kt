/*
 * Packs the share-track flag and page mode into the Pair that PageModeCollector consumes.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode

class PageModeCombiner {

    fun combine(
        bHaveShareTrack: Boolean,
        pageMode: MeetingPageMode,
    ): Pair<Boolean, MeetingPageMode> {
        return Pair(bHaveShareTrack, pageMode)
    }
}
