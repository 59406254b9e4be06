/*
 * Job 19: LiveClient's websocket room commands reach the server as the commands it knows; an
 * invitation sent this way rings the invitee.
 */
package com.calrato.client

import com.calrato.example.Host
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LiveClientCommandsJobTest : HostTest() {

    @Test
    fun roomCommandsReachTheServer() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        val room = bob.createRoom()
        // The commands go over the host's websocket, so the test waits until the server sees 1001
        // online before sending them.
        assertTrue(Host.waitUntil { "1001" in server.onlineUsers })
        LiveClient.getInstance(Host.app).apply {
            inviteToRoom(room, "1001", "default", "1002", "meeting")
            removeFromMeeting(room, "1002")
            setMute(room, "1002")
            setUnMute(room, "1002")
            setBlind(room, "1002")
            setUnBlind(room, "1002")
            setDeafness(room, "1002")
            muteAll(room, "1001")
            unMuteAll(room, "1001")
        }

        // Only the invitation rings the peer; its push names the inviter as fromIdentity.
        assertEquals("1001", bob.awaitPush("ResInvite")["fromIdentity"].asString)
        // Nine calls are expected to arrive as exactly nine commands from 1001, in call order.
        assertTrue(Host.waitUntil { server.received("1001").size == 9 })
        val commands = server.received("1001").map { JsonParser.parseString(it).asJsonObject }
        assertEquals(
            listOf("Invite", "RemoveParticipant", "Mute", "UnMute", "Blind", "UnBlind", "DoDeafness", "MuteAll", "UnMuteAll"),
            commands.map { it["cmd"].asString })
        assertTrue(commands.all { it["data"].asJsonObject["room"].asString == room })
        // Index 2 is setMute, whose target travels as toIdentity.
        assertEquals("1002", commands[2]["data"].asJsonObject["toIdentity"].asString)
        bob.close()
    }
}
