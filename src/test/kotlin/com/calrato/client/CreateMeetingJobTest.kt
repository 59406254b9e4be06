/*
 * Job 3: createMeetingRoom fails before init; after it, it creates the room, reports ON_START and
 * ON_COMPLETE, rings the invitees and opens the meeting screen. Then what each mode stores and
 * sends: the camera default and the room type.
 */
package com.calrato.client

import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.CreateRoomState
import com.calrato.client.bean.RoomMode
import com.calrato.client.ui.meeting.MeetingActivity
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class CreateMeetingJobTest : HostTest() {

    @Test
    fun createMeetingInvitesAndOpensTheScreen() {
        val manager = MeetingManager.instance
        val early = mutableListOf<CreateRoomState>()
        val listener = object : MeetingManager.OnMeetingMgrListener {
            override fun onCreateRoomEvent(event: CreateRoomEvent) {
                early += event.state
            }
        }
        manager.addOnMeetingMgrListener(listener)
        var result: Pair<Boolean, String>? = null
        manager.createMeetingRoom(roomName = "r", identity = "1001") { ok, msg -> result = ok to msg }
        assertEquals(listOf(CreateRoomState.ON_START, CreateRoomState.ON_FAILURE), early)
        assertEquals(false to "请先初始化", result)
        manager.removeOnMeetingMgrListener(listener)

        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        val carol = Peer(server, "1003")
        manager.createMeetingRoom(inviteData = listOf("1002" to "default", "1003" to "default")) { ok, msg -> result = ok to msg }
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        assertEquals(listOf("onCreateRoomEvent ON_START ", "onCreateRoomEvent ON_COMPLETE "), Host.events.filter { "CreateRoom" in it })
        assertEquals(true to "", result)
        val invite = bob.awaitPush("ResInvite")
        val room = invite["room"].asString
        assertEquals("0", invite["isP2P"].asString)
        assertEquals(room, carol.awaitPush("ResInvite")["room"].asString)
        assertTrue(Host.waitUntil { server.participants(room).any { it.identity == "1001" && it.camera } })

        // The camera default follows the mode (off for voice whatever is asked); the type goes to the server.
        val config = manager.getMeetingConfig()!!
        for ((mode, camera, type) in listOf(Triple(RoomMode.VOICE, false, "voice"), Triple(RoomMode.VIDEO, true, "video"),
            Triple(RoomMode.VOLTEVOICE, false, "meeting"))) {
            val rooms = server.roomIds.size
            manager.createMeetingRoom(mode, isCameraEnabled = true)
            assertEquals(camera, config.cameraEnabled)
            assertTrue(Host.waitUntil { server.roomIds.size > rooms })
            assertTrue(server.roomMetadata(server.roomIds.last())!!.contains("\"roomMode\":\"$type\""))
        }
    }
}
