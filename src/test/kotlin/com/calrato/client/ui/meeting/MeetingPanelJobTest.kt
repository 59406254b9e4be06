/*
 * Job 11, the owner's participants panel: the joined list with the owner label, the row menu
 * (rename), mute all / unmute all, the not-joined list with re-invite and delete invitation, and
 * the panel's invite button to the contact picker, whose choice is invited (users) or dialled.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.HostTest
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.click
import com.calrato.client.tap
import com.calrato.client.ui.choose.ChooseContactRepos
import com.calrato.client.ui.choose.ChosenContactUser
import com.calrato.client.ui.choose.ContactsSecondActivity
import com.calrato.example.Host
import com.calrato.stub.server.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MeetingPanelJobTest : HostTest() {

    private fun panelList(id: Int) = Host.windows().firstNotNullOfOrNull { it.findViewById<RecyclerView>(id) }

    private fun pushes(user: String, cmd: String) = server.pushed(user).count { "\"$cmd\"" in it }

    @Test
    fun ownerManagesParticipantsFromThePanel() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        MeetingManager.instance.createMeetingRoom(inviteData = listOf("1002" to "default", "1004" to "default"))
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        val act = Host.top as MeetingActivity
        val room = bob.awaitPush("ResInvite")["room"].asString
        bob.join(room)
        assertTrue(Host.waitUntil { act.meetingViewModel.mParticipantList.value?.size == 2 })

        // Joined: me (owner label) and Bob; Bob's row menu renames him in the room.
        click(act.views.llParticipant)
        assertTrue(Host.waitUntil { panelList(R.id.rv_participants)?.childCount == 2 })
        val rows = panelList(R.id.rv_participants)!!
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.bt_label).visibility)
        assertTrue(tap("Bob"))
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_participant_opt_rename)) })
        assertTrue(Host.waitUntil { findEdit() != null })
        findEdit()!!.setText("Robert")
        assertTrue(tap(act.getString(android.R.string.ok)))
        assertTrue(Host.waitUntil { bob.room!!.localParticipant.name == "Robert" })

        // Mute all and unmute all reach the others.
        assertTrue(tap("全体静音"))
        assertTrue(Host.waitUntil { pushes("1002", "ResMute") == 1 })
        click(act.views.llParticipant)
        assertTrue(Host.waitUntil { tap("解除全体静音") })
        assertTrue(Host.waitUntil { pushes("1002", "ResUnMute") == 1 })

        // Not joined: Dave; re-invite rings him again, delete drops his invitation.
        click(act.views.llParticipant)
        assertTrue(Host.waitUntil { tap(act.getString(R.string.meeting_btm_not_joined)) })
        assertTrue(Host.waitUntil { panelList(R.id.rv_participants2)?.childCount == 1 })
        val dave = panelList(R.id.rv_participants2)!!.getChildAt(0)
        dave.findViewById<View>(R.id.tvInvite).performClick()
        assertTrue(Host.waitUntil { pushes("1004", "ResInvite") == 2 })
        dave.findViewById<View>(R.id.ivDelete).performClick()
        assertTrue(Host.waitUntil { bob.post("queryUnJoined", mapOf("roomID" to room))["data"].asJsonArray.isEmpty })

        // Invite -> the contact picker; its choice: users are invited, other contacts dialled.
        assertTrue(tap("邀请"))
        assertTrue(Host.waitUntil { Host.top is ContactsSecondActivity })
        val picker = shadowOf(act).nextStartedActivityForResult
        ChooseContactRepos.addPerson(ChosenContactUser(1005, "1005", "1005", "Erin"))
        ChooseContactRepos.addPerson(ChosenContactUser(0, "p", "13900000000", "Pat", isUser = false))
        Host.top!!.finish()
        assertTrue(Host.waitUntil { Host.top === act })
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, null)
        assertTrue(Host.waitUntil { pushes("1005", "ResInvite") == 1 })
        assertTrue(Host.waitUntil { Call("1001", room, "13900000000", "Pat", 0) in server.calls })
    }

    private fun findEdit(): EditText? = Host.windows().firstNotNullOfOrNull { find(it) }

    private fun find(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
}
