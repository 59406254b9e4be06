/*
 * Job 11 from a guest's side, with the owner acting on the server: the MuteEvent prompts, focus
 * on the room's blurID, hanging up as a guest, and leaving when removed or when the room is
 * deleted.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.HostTest
import android.widget.TextView
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.tap
import com.calrato.client.toast
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MeetingGuestJobTest : HostTest() {

    private fun enter(room: String): MeetingActivity {
        MeetingManager.instance.joinRoom(room, isDirectJoin = true)
        assertTrue(Host.waitUntil { (Host.top as? MeetingActivity)?.meetingViewModel?.mParticipantList?.value?.size == 3 })
        return Host.top as MeetingActivity
    }

    private fun me(room: String) = server.participants(room).first { it.identity == "1002" }

    @Test
    fun guestFollowsTheOwnersActionsAndLeaves() {
        Host.start("1002", server.baseUrl)
        val alice = Peer(server, "1001")
        val carol = Peer(server, "1003")
        val room = alice.createRoom()
        alice.join(room)
        carol.join(room)
        var act = enter(room)
        fun op(name: String, vararg body: Pair<String, Any>) = alice.post(name, mapOf("roomID" to room, *body))

        // The owner turns my mic off (a notice), then asks to turn it on (a prompt I confirm).
        assertTrue(Host.waitUntil { me(room).mic })
        op("muteParticipant", "identity" to "1002", "input" to 1)
        assertTrue(Host.waitUntil { toast == "主持人关闭麦克风" && !me(room).mic })
        op("unMuteParticipant", "identity" to "1002", "input" to 1)
        assertTrue(Host.waitUntil { tap(act.getString(R.string.common_dialog_sure)) })
        assertTrue(Host.waitUntil { me(room).mic })

        // The owner's main screen (blurID) puts Carol in focus.
        op("modifyBlurID", "identity" to "1003")
        assertTrue(Host.waitUntil { act.meetingViewModel.meetingPageMode.value == MeetingPageMode.FocusMode(2) })
        assertTrue(Host.waitUntil { act.views.pvSelectedView.findViewById<TextView>(R.id.tv_mute_indicator2).text == "Carol" })

        // A guest hangs up without choices; removed or with the room deleted, the screen closes.
        act.views.ivHangUp.performClick()
        assertTrue(Host.waitUntil { act.isDestroyed && server.participants(room).none { it.identity == "1002" } })
        act = enter(room)
        op("removeParticipant", "identity" to "1002")
        assertTrue(Host.waitUntil { act.isDestroyed })
        act = enter(room)
        op("deleteAppointMeeting")
        assertTrue(Host.waitUntil { act.isDestroyed })
        assertEquals(listOf<String>(), server.roomIds)
    }
}
