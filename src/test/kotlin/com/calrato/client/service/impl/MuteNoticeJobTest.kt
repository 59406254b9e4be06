/*
 * Job 18: the server's ResMute and ResUnMute pushes reach the host's listeners as onReceiveOpt.
 */
package com.calrato.client.service.impl

import com.calrato.client.Peer
import com.calrato.client.callUp
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertTrue
import org.junit.Test

class MuteNoticeJobTest : HostTest() {

    @Test
    fun muteAndUnmutePushesReachTheListeners() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        // callUp puts the host and bob in one call and gives back the room id.
        val room = callUp(bob)

        // Mute and unmute send the same input value. The test checks only that each push type
        // reaches the listeners.
        bob.post("muteParticipant", mapOf("roomID" to room, "identity" to "1001", "input" to 1))
        // Host.events records each listener call as text, so the wait is a simple string check.
        assertTrue(Host.waitUntil { "onReceiveOpt ResMute" in Host.events })
        bob.post("unMuteParticipant", mapOf("roomID" to room, "identity" to "1001", "input" to 1))
        assertTrue(Host.waitUntil { "onReceiveOpt ResUnMute" in Host.events })
        bob.close()
    }
}
