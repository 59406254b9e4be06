/*
 * Job 11 on a pad in landscape: the layout picker (grid sizes, focus, and the count rules), the
 * invite popup to the contact picker, the participants drawer and the info popup with its copies.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.HostTest
import android.content.ClipboardManager
import android.content.Context
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.tap
import com.calrato.client.toast
import com.calrato.client.ui.choose.ContactsSecondActivity
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w1024dp-h768dp-land")
class MeetingPadJobTest : HostTest() {

    @Test
    fun padPopupsDriveTheMeeting() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        MeetingManager.instance.createMeetingRoom(inviteData = listOf("1002" to "default"))
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        val act = Host.top as MeetingActivity
        val v = act.views
        val room = bob.awaitPush("ResInvite")["room"].asString
        bob.join(room)
        assertTrue(Host.waitUntil { act.meetingViewModel.mParticipantList.value?.size == 2 })
        val mode = act.meetingViewModel.meetingPageMode

        // Two people keep the single layout; with three the picker sets grids and focus.
        v.tvMeetingLayout!!.performClick()
        assertTrue(Host.waitUntil { tap("3X3") })
        assertTrue(Host.waitUntil { toast == "当前人数少于3人，调整无效！" })
        Peer(server, "1003").join(room)
        assertTrue(Host.waitUntil { mode.value == MeetingPageMode.GridMode(2) })
        assertTrue(tap("3X3"))
        assertTrue(Host.waitUntil { mode.value == MeetingPageMode.GridMode(3) })
        assertTrue(tap("1X7"))
        assertTrue(Host.waitUntil { mode.value == MeetingPageMode.FocusMode(0) && v.rlSelectPv.isShown })
        assertTrue(tap("1X1"))
        assertTrue(Host.waitUntil { toast == "当前人数多于3人，调整无效！" })

        // The participants drawer lists everyone; the info popup copies the room id.
        v.llParticipant.performClick()
        assertTrue(Host.waitUntil { tap("Bob") && tap(act.getString(R.string.meeting_btm_not_joined)) })
        v.tvMeetingInfo.performClick()
        assertTrue(Host.waitUntil { Host.windows().any { it.findViewById<android.view.View>(R.id.iv_meeting_id_copy)?.performClick() == true } })
        val clipboard = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(room, clipboard.primaryClip!!.getItemAt(0).text)

        // Invite -> the contact picker.
        v.llInvite.performClick()
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_btm_opt_share)) })
        assertTrue(Host.waitUntil { Host.top is ContactsSecondActivity })
    }
}
