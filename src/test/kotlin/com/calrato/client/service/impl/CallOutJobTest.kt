/*
 * Job 5: a 1:1 video call out shows the calling dialog in its outgoing state and rings the
 * callee with ResInvite.
 */
package com.calrato.client.service.impl

import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.bean.RoomMode
import com.calrato.client.callingDialog
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * This test plays the caller: the host user 1001 rings peer 1002 and checks both the callee's push
 * and its own screen.
 */
class CallOutJobTest : HostTest() {

    @Test
    fun videoCallShowsOutgoingDialogAndRingsTheCallee() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        // The host, signed in as 1001, calls 1002 in VIDEO mode.
        MeetingManager.instance.createSingleChat(RoomMode.VIDEO, inviteIdentity = "1002")

        val invite = bob.awaitPush("ResInvite")
        assertEquals("1001", invite["fromIdentity"].asString)
        // isP2P "1" with isVoice "0" is the pair that fromEventData reads as VIDEO.
        assertEquals("1" to "0", invite["isP2P"].asString to invite["isVoice"].asString)
        assertTrue(Host.waitUntil { callingDialog()?.views?.callingMenu?.isShown == true })
        val views = callingDialog()!!.views!!
        // The answer panel stays hidden while the call is outgoing.
        assertFalse(views.ask.isShown)
        assertEquals(Host.app.getString(R.string.meeting_calling_by_video), views.callingTips.text)
        // The caller is in the room, waiting.
        assertTrue(Host.waitUntil { server.participants(invite["room"].asString).any { it.identity == "1001" } })
        // Closing bob releases his room and his socket, so no session is left on the server.
        bob.close()
    }
}
