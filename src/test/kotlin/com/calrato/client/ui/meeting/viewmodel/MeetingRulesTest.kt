/*
 * The meeting screen's rules: the page mode follows the participant count (two or fewer single,
 * more a grid, a chosen grid or focus kept), and the participant list shows me first, then the
 * others by identity, without monitors, SIP agents, platform 3 and my own other sessions.
 */
package com.calrato.client.ui.meeting.viewmodel

import android.os.Looper
import com.calrato.client.MeetingConfig
import com.calrato.client.MeetingManager
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingRulesTest {

    private val call = CallViewModel("ws://127.0.0.1:9", "t", RuntimeEnvironment.getApplication())

    @Test
    fun pageModeFollowsTheCount() {
        val model = MeetingViewModel()
        fun people(n: Int): MeetingPageMode {
            // Every slot holds the same local participant, since only the list size feeds the
            // count and the page mode.
            model.mParticipantList.value = MutableList(n) { call.room.localParticipant }
            // Idling the main looper lets the observers that derive the count and the mode run
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(n, model.mutableParticipantCount.value)
            return model.meetingPageMode.value
        }
        assertEquals(MeetingPageMode.SingleMode, people(2))
        assertEquals(MeetingPageMode.GridMode(2), people(3))
        model.switchMeetingPageMode(MeetingPageMode.GridMode(4))
        // A chosen grid survives a change in count while more than two people remain.
        assertEquals(MeetingPageMode.GridMode(4), people(5))
        model.switchMeetingPageMode(MeetingPageMode.FocusMode(1))
        assertEquals(MeetingPageMode.FocusMode(1), people(4))
        // Dropping to one person resets the chosen focus to SingleMode.
        assertEquals(MeetingPageMode.SingleMode, people(1))
    }

    @Test
    fun participantListFiltersAndOrders() {
        // User id 1001 makes the remote "1001" count as my own other session, so it is dropped.
        MeetingManager.instance.meetingConfig = MeetingConfig.Builder().setUserId("1001").build()
        fun remote(id: String, metadata: String? = null, kind: Participant.Kind = Participant.Kind.STANDARD) =
            RemoteParticipant(call.room).apply {
                identity = Participant.Identity(id)
                this.metadata = metadata
                this.kind = kind
            }
        // "1002" stays even though its metadata is not JSON.
        val kept = listOf(remote("2"), remote("10", "{\"platformID\":1}"), remote("1002", "not json"))
        val dropped = listOf(remote("sip_monitor"), remote("appointment_monitor"), remote("5", "SipAgent"),
            remote("6", "{\"platformID\":3}"), remote("7", kind = Participant.Kind.SIP), remote("1001"))
        val list = runBlocking {
            // The dropped participants come first in the map, so the order checked below comes
            // from the flow, not from the input.
            ParticipantListFlow(flowOf((dropped + kept).associateBy { it.identity!! }), call).first()
        }
        // The local participant leads with a null identity here; the rest sort as strings, so "10"
        // < "1002" < "2".
        assertEquals(listOf(null, "10", "1002", "2"), list.map { it.identity?.value })
        assertEquals(call.room.localParticipant, list[0])
    }
}
