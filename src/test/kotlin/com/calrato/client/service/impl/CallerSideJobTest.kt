/*
 * Job 8 on the caller's side: ResRefuse closes the outgoing dialog, which keeps the screen on no
 * longer; ResAccept puts the next call in the in-call state with the callee's video.
 */
package com.calrato.client.service.impl

import android.view.WindowManager
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.bean.RoomMode
import com.calrato.client.callingDialog
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallerSideJobTest : HostTest() {

    @Test
    fun refusalClosesTheCallAndAcceptanceStartsIt() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")

        MeetingManager.instance.createSingleChat(RoomMode.VIDEO, inviteIdentity = "1002")
        val first = bob.awaitPush("ResInvite")["room"].asString
        assertTrue(Host.waitUntil { callingDialog() != null })
        bob.post("refuseInvite", mapOf("roomID" to first, "identity" to "1001"))
        assertTrue(Host.waitUntil { callingDialog() == null })
        // The screen may sleep again.
        assertEquals(0, Host.top!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        bob.pushes.clear()
        MeetingManager.instance.createSingleChat(RoomMode.VIDEO, inviteIdentity = "1002")
        val second = bob.awaitPush("ResInvite")["room"].asString
        assertTrue(Host.waitUntil { callingDialog() != null })
        bob.post("acceptInvite", mapOf("roomID" to second, "identity" to "1001"))
        bob.join(second)
        assertTrue(Host.waitUntil { CallingMgr.getInstance().isCallingAccepted.value })
        // The callee's video fills the dialog, the caller's own is the small view.
        assertTrue(Host.waitUntil { callingDialog()?.views?.pvLocalView?.isShown == true && callingDialog()?.views?.pvRemoteView?.isShown == true })
        bob.close()
    }
}
