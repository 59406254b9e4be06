/*
 * Jobs 10 and 9: zooming out shows the float window with the call, tapping it brings the dialog
 * back; the other side leaving ends the call.
 */
package com.calrato.client.service.impl

import android.view.WindowManager
import com.calrato.client.Peer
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

        callingDialog()!!.views!!.zoomOut.performClick()
        assertTrue(Host.waitUntil { floatWindow() != null && callingDialog() == null })
        floatWindow()!!.performClick()
        assertTrue(Host.waitUntil { floatWindow() == null && callingDialog() != null })

        bob.room!!.disconnect()
        assertTrue(Host.waitUntil { callingDialog() == null })
    }
}
