/*
 * The heartbeat rule of the session: every Heartbeat reply lengthens the interval by 5 s up to
 * 20 s, and a closed socket sets it back to 5 s.
 */
package com.calrato.client

import com.calrato.example.ExampleApp
import com.calrato.example.Host
import com.calrato.stub.server.StubServer
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class HeartbeatTest {

    private fun interval(): Long = LiveClient::class.java.getDeclaredField("sendInterval")
        .apply { isAccessible = true }.getLong(LiveClient.getInstance(Host.app))

    /** The heartbeat clock moves a second at each step. */
    private fun second() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun repliesBackOffAndACloseResets() {
        val server = StubServer().apply { start() }
        Host.start("1001", server.baseUrl)
        assertTrue(Host.waitUntil { second(); interval() == 15_000L })
        server.shutdown()
        assertTrue(Host.waitUntil { second(); interval() == 5_000L })
    }
}
