/*
 * Job 7, reject: rejecting refuses the invitation, closes the dialog and asks the host's option
 * callback with 202.
 */
package com.calrato.client.service.impl

import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.Peer
import com.calrato.client.call
import com.calrato.client.callingDialog
import com.calrato.client.service.CallingService
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RejectCallJobTest : HostTest() {

    @Test
    fun rejectingRefusesClosesAndTellsTheHost() {
        Host.start("1001", server.baseUrl)
        // The lambda records every code it gets and returns true.
        val options = mutableListOf<Int>()
        (ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService)
            .setOnCallingOptionCallback { options += it; true }
        val bob = Peer(server, "1002")
        val room = bob.call("1001")

        // The dialog appears only after the push arrives, so the test waits for the reject button
        // before clicking it.
        assertTrue(Host.waitUntil { callingDialog()?.views?.reject?.isShown == true })
        callingDialog()!!.views!!.reject.performClick()

        // The refusal names the room that bob created.
        assertEquals(room, bob.awaitPush("ResRefuse")["room"].asString)
        assertTrue(Host.waitUntil { callingDialog() == null })
        // Exactly one call with 202 passes; a second call or any other code fails the test.
        assertEquals(listOf(202), options)
    }
}
