/*
 * Job 7, answer: with overlay and background-start allowed the invitation opens LockPushActivity
 * with the calling dialog; answering accepts, joins the room and puts both sides in the call.
 */
package com.calrato.client.service.impl

import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.call
import com.calrato.client.callingDialog
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnswerCallJobTest : HostTest() {

    @Test
    fun answeringJoinsTheRoomAndBothSidesAreInTheCall() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        val room = bob.call("1001")
        bob.join(room)

        assertTrue(Host.waitUntil { Host.top is LockPushActivity && callingDialog()?.views?.answer?.isShown == true })
        callingDialog()!!.views!!.answer.performClick()

        assertEquals(room, bob.awaitPush("ResAccept")["room"].asString)
        assertTrue(Host.waitUntil { bob.room!!.remoteParticipants.keys.any { it.value == "1001" } })
        assertTrue(Host.waitUntil { CallingMgr.getInstance().isCallingAccepted.value })
        assertTrue(Host.waitUntil { callingDialog()?.views?.callingTips?.text == Host.app.getString(R.string.meeting_calling_calling2) })
        bob.close()
    }
}
