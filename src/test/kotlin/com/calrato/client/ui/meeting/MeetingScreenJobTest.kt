/*
 * Job 11 from the owner's side: the meeting screen's layouts as people come and go, the mic,
 * camera and speaker toggles, the connection icon, meeting info with copy, the invite menu, more
 * (screen share, record, layout) and the owner's hang-up choices: leave (the panel while others
 * stay, else the room is deleted) or close.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.HostTest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.click
import com.calrato.client.tap
import com.calrato.client.toast
import com.calrato.client.ui.dial.DialActivity
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode
import com.calrato.client.ui.view.ParticipantView
import com.calrato.example.Host
import io.livekit.android.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MeetingScreenJobTest : HostTest() {

    private fun ParticipantView.label() = findViewById<TextView>(R.id.tv_mute_indicator).text.toString()

    @Test
    fun ownerUsesTheMeetingScreenAndClosesTheRoom() {
        // A phone: an earpiece besides the speaker, so the speaker button has a choice.
        shadowOf(Host.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        val carol = Peer(server, "1003")
        MeetingManager.instance.createMeetingRoom(inviteData = listOf("1002" to "default", "1003" to "default"))
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        val act = Host.top as MeetingActivity
        val v = act.views
        val room = bob.awaitPush("ResInvite")["room"].asString

        // Single layout: the other person large, me small; a third person turns it into the grid.
        bob.join(room)
        assertTrue(Host.waitUntil { v.pvRemoteView.isShown && v.pvRemoteView.label() == "Bob" && v.pvLocalView.isShown })
        carol.join(room)
        assertTrue(Host.waitUntil { v.participantRecyclerView.isShown && v.participantRecyclerView.adapter?.itemCount == 3 })
        assertEquals(View.GONE, v.clSingleContainer.visibility)
        // More -> layout switches grid and focus (on me, the first).
        click(v.llMore!!)
        assertTrue(Host.waitUntil { tap("布局") })
        assertTrue(Host.waitUntil { v.rlSelectPv.isShown && v.pvSelectedView.label() == "Alice(我)" })
        assertEquals(MeetingPageMode.FocusMode(0), act.meetingViewModel.meetingPageMode.value)
        carol.room!!.disconnect()
        assertTrue(Host.waitUntil { v.clSingleContainer.isShown && !v.participantRecyclerView.isShown })

        // Mic and camera toggles reach the room; the speaker toggles between the devices.
        v.acctvTurnOnMic.performClick()
        v.acctvTurnOnCamera.performClick()
        assertTrue(Host.waitUntil { server.participants(room).first { it.identity == "1001" }.run { !mic && !camera } })
        assertTrue(Host.waitUntil { !v.acctvTurnOnMic.isChecked && !v.acctvTurnOnCamera.isChecked })
        val speaker = v.acctvTurnOnSpeaker.isChecked
        v.acctvTurnOnSpeaker.performClick()
        assertTrue(Host.waitUntil { v.acctvTurnOnSpeaker.isChecked != speaker })
        // The connection icon shows the local quality.
        assertEquals(R.drawable.wifi_strength_4, shadowOf(v.ivConnectionQuality!!.drawable).createdFromResId)

        // Meeting info: room id and owner; copy puts the id on the clipboard.
        fun shown(id: Int) = Host.windows().firstNotNullOfOrNull { w -> w.findViewById<View>(id)?.takeIf { it.isShown } }
        v.tvMeetingInfo.performClick()
        assertTrue(Host.waitUntil { shown(R.id.iv_meeting_id_copy) != null })
        assertEquals("Alice", (shown(R.id.tv_meeting_owner_info) as TextView).text)
        shown(R.id.iv_meeting_id_copy)!!.performClick()
        assertTrue(Host.waitUntil { toast == act.getString(R.string.meeting_info_id_copied) })
        val clip = (act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(room, clip.getItemAt(0).text)

        // More: record shows the tip, screen share asks for consent and then shows the share view.
        click(v.llMore!!)
        assertTrue(Host.waitUntil { tap("录制") })
        assertTrue(Host.waitUntil { toast == act.getString(R.string.meeting_opt_feature_tips) })
        click(v.llMore!!)
        assertTrue(Host.waitUntil { tap("共享屏幕") })
        val consent = shadowOf(Host.app).nextStartedActivity
        shadowOf(act).receiveResult(consent, Activity.RESULT_OK, Intent())
        assertTrue(Host.waitUntil { v.clShareContainer.isShown })
        v.ivStopShare.performClick()
        assertTrue(Host.waitUntil { !v.clShareContainer.isShown && v.clSingleContainer.isShown })

        // Invite menu -> the dial pad.
        v.llInvite.performClick()
        assertTrue(Host.waitUntil { tap("拨号邀请") })
        assertTrue(Host.waitUntil { Host.top is DialActivity })
        Host.top!!.finish()
        assertTrue(Host.waitUntil { Host.top === act })

        // Hang up as owner: leaving while another attendee stays opens the participants panel;
        // closing deletes the room, which ends the screen here and the others' room.
        click(v.ivHangUp)
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_exit)) })
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_btm_not_joined)) })
        click(v.ivHangUp)
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_close)) })
        assertTrue(Host.waitUntil { act.isDestroyed })
        assertTrue(room !in server.roomIds)
        assertTrue(Host.waitUntil { bob.room!!.state == Room.State.DISCONNECTED })
        // Leaving alone deletes the room too.
        MeetingManager.instance.createMeetingRoom()
        assertTrue(Host.waitUntil { (Host.top as? MeetingActivity)?.viewModel?.roomMetaBean != null })
        val alone = Host.top as MeetingActivity
        alone.views.ivHangUp.performClick()
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_exit)) })
        assertTrue(Host.waitUntil { alone.isDestroyed && server.roomIds.isEmpty() })
    }
}
