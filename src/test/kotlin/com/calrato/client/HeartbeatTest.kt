/*
 * The heartbeat rule of the session: every Heartbeat reply lengthens the interval by 5 s up to
 * 20 s, and a closed socket sets it back to 5 s.
 */
package com.calrato.client

import com.calrato.example.Host
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class HeartbeatTest : HostTest() {

    private fun interval(): Long = LiveClient::class.java.getDeclaredField("sendInterval")
        .apply { isAccessible = true }.getLong(LiveClient.getInstance(Host.app))

    /** The heartbeat clock moves a second at each step. */
    private fun second() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun repliesBackOffAndACloseResets() {
        Host.start("1001", server.baseUrl)
        assertTrue(Host.waitUntil { second(); interval() == 15_000L })
        server.shutdown()
        assertTrue(Host.waitUntil { second(); interval() == 5_000L })
    }
}
