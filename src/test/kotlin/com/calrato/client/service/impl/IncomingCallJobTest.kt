/*
 * Job 6 in the foreground: an invitation shows the calling dialog in its incoming state; a second
 * invitation during the call only brings the "already calling" toast.
 */
package com.calrato.client.service.impl

import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.call
import com.calrato.client.callingDialog
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

class IncomingCallJobTest : HostTest() {

    @Test
    fun invitationShowsIncomingDialogAndABusyToastForASecondOne() {
        Host.start("1001", server.baseUrl)
        // With overlays denied, the invitation can only appear as the calling dialog over the
        // foreground screen.
        ShadowSettings.setCanDrawOverlays(false)
        val bob = Peer(server, "1002")
        // inviteType 2 asks for a voice call, which is why the voice incoming text is expected.
        bob.call("1001", inviteType = 2)

        assertTrue(Host.waitUntil { callingDialog()?.views?.ask?.isShown == true })
        val views = callingDialog()!!.views!!
        // The in-call menu stays hidden until the call is answered.
        assertFalse(views.callingMenu.isShown)
        assertEquals(Host.app.getString(R.string.meeting_calling_by_voice_in), views.callingTips2.text)

        // The dialog is kept so the test can show that a second invitation does not replace it.
        val dialog = callingDialog()
        Peer(server, "1003").call("1001")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == Host.app.getString(R.string.meeting_calling_calling) })
        // The same dialog instance is still showing after the busy toast.
        assertEquals(dialog, callingDialog())
    }
}
