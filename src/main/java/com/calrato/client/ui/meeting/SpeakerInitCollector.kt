/*
 * Ignores each emitted string's content and reinitialises the speaker control whenever a value
 * arrives.
 */
package com.calrato.client.ui.meeting

import kotlinx.coroutines.flow.FlowCollector

class SpeakerInitCollector(private val activity: MeetingActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.callingMgr.initSpeaker(activity.views.acctvTurnOnSpeaker)
    }
}
