/*
 * Job 4: joinRoom fails early before init and for an empty room id, fails for a room the server
 * does not know, and a direct join by id connects to the room and opens the meeting screen.
 */
package com.calrato.client

import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.JoinRoomState
import com.calrato.client.ui.meeting.MeetingActivity
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JoinRoomJobTest : HostTest() {

    @Test
    fun joinByIdOpensTheMeetingAfterTheEarlyFailures() {
        val manager = MeetingManager.instance
        val early = mutableListOf<JoinRoomEvent>()
        val listener = object : MeetingManager.OnMeetingMgrListener {
            override fun onJoinRoomEvent(event: JoinRoomEvent) {
                early += event
            }
        }
        manager.addOnMeetingMgrListener(listener)
        // Called before Host.start, so it fails with the first expected message.
        manager.joinRoom("100001")
        Host.start("1002", server.baseUrl)
        // An empty id fails as well. Both failures are checked at once with no wait, so they are
        // reported before joinRoom returns.
        manager.joinRoom("")
        assertEquals(listOf("请先初始化", "房间号为空"), early.map { it.message })
        assertTrue(early.all { it.state == JoinRoomState.ON_FAILURE })
        // An unknown room fails only after a server round trip, hence the wait for a third event.
        manager.joinRoom("999999")
        assertTrue(Host.waitUntil { early.size == 3 })
        assertEquals(JoinRoomState.ON_FAILURE, early[2].state)
        // Removed so later join events do not land in early.
        manager.removeOnMeetingMgrListener(listener)

        val alice = Peer(server, "1001")
        val room = alice.createRoom()
        // Alice joins first, which puts 1001 ahead of 1002 in the server's participant list.
        alice.join(room)
        var ok: Boolean? = null
        manager.joinRoom(room, isDirectJoin = true) { success, _ -> ok = success }
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        assertTrue(Host.waitUntil { server.participants(room).map { it.identity } == listOf("1001", "1002") })
        assertEquals(true, ok)
        // The host's last recorded event is the completion of this join.
        assertEquals("onJoinRoomEvent ON_COMPLETE ", Host.events.last())
        val act = Host.top as MeetingActivity
        // The screen lists the local participant 1002 first, then the remote 1001, the reverse of
        // the server's order.
        assertTrue(Host.waitUntil { act.meetingViewModel.mParticipantList.value?.map { it.identity?.value } == listOf("1002", "1001") })
    }
}
