/*
 * Jobs 10 and 9: zooming out shows the float window with the call, tapping it brings the dialog
 * back; the other side leaving ends the call. Zoomed out, a refusal ends the call and the callee
 * joining shows its video.
 */
package com.calrato.client.service.impl

import android.view.View
import android.view.WindowManager
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.bean.RoomMode
import com.calrato.client.callUp
import com.calrato.client.callingDialog
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertTrue
import org.junit.Test

class FloatWindowJobTest : HostTest() {

    private fun floatWindow() = Host.windows().firstOrNull {
        (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    }

    @Test
    fun zoomOutFloatsTheCallAndATapBringsItBack() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        callUp(bob)

        zoomOut()
        floatWindow()!!.performClick()
        assertTrue(Host.waitUntil { floatWindow() == null && callingDialog() != null })

        bob.room!!.disconnect()
        assertTrue(Host.waitUntil { callingDialog() == null })

        // The callee refuses a call zoomed out while ringing: the float window goes, the call ends.
        var room = ring(bob)
        zoomOut()
        bob.post("refuseInvite", mapOf("roomID" to room, "identity" to "1001"))
        assertTrue(Host.waitUntil { floatWindow() == null && !CallingMgr.getInstance().isCalling })

        // Zoomed out after the callee accepted and before it joined: its video shows when it joins.
        room = ring(bob)
        bob.post("acceptInvite", mapOf("roomID" to room, "identity" to "1001"))
        assertTrue(Host.waitUntil { CallingMgr.getInstance().isCallingAccepted.value })
        zoomOut()
        Host.pump(300)
        bob.join(room)
        assertTrue(Host.waitUntil { floatWindow()!!.findViewById<View>(R.id.shrink_remote_view).isShown })
        bob.close()
    }

    /** The host calls [bob] again; gives the room. */
    private fun ring(bob: Peer): String {
        bob.pushes.clear()
        MeetingManager.instance.createSingleChat(RoomMode.VIDEO, inviteIdentity = bob.user)
        return bob.awaitPush("ResInvite")["room"].asString
    }

    private fun zoomOut() {
        assertTrue(Host.waitUntil { callingDialog() != null })
        callingDialog()!!.views!!.zoomOut.performClick()
        assertTrue(Host.waitUntil { floatWindow() != null && callingDialog() == null })
    }
}
