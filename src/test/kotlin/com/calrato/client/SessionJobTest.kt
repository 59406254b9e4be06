/*
 * Jobs 1 and 2: the start-up entry runs at application start, init connects the signalling
 * websocket and starts WsFgService, and releaseLiveClient stops both, a reconnect under way
 * included.
 */
package com.calrato.client

import com.calrato.client.service.WsFgService
import com.calrato.client.utils.CurrentActivityUtil
import com.calrato.example.Host
import com.calrato.example.HostActivity
import com.calrato.stub.server.StubServer
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SessionJobTest : HostTest() {

    @Test
    fun initConnectsTheSessionAndReleaseEndsIt() {
        Host.start("1001", server.baseUrl)
        assertTrue(Host.waitUntil { "1001" in server.onlineUsers })
        // The start-up entry registered the activity tracker.
        assertTrue(CurrentActivityUtil.getCurrentActivity() is HostActivity)
        assertEquals(WsFgService::class.java.name, shadowOf(Host.app).nextStartedService.component?.className)
        assertEquals("1001", MeetingManager.instance.getMeetingConfig()?.userId)

        MeetingManager.instance.releaseLiveClient()
        assertTrue(Host.waitUntil { "1001" !in server.onlineUsers })
        assertEquals(WsFgService::class.java.name, shadowOf(Host.app).nextStoppedService.component?.className)
        assertEquals(null, MeetingManager.instance.getMeetingConfig())

        // A release while a reconnect waits its 5 s ends the reconnecting too: the server that
        // was not up at the sign-in and is up now sees no session.
        val port = ServerSocket(0).use { it.localPort }
        Host.start("1001", "http://127.0.0.1:$port/")
        Host.pump(1000)
        MeetingManager.instance.releaseLiveClient()
        val later = StubServer().apply { start(port) }
        assertFalse(Host.waitUntil(7_000) { "1001" in later.onlineUsers })
        later.shutdown()
    }
}
