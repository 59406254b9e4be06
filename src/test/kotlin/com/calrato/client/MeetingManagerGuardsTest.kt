/*
 * The entry guards: before init, create and join fail with their events (create after ON_START);
 * a second init is ignored; an empty room id fails; answering without a call sends nothing.
 */
package com.calrato.client

import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.CreateRoomState
import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.JoinRoomState
import com.calrato.client.service.impl.CallingMgr
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class MeetingManagerGuardsTest : HostTest() {

    @Test
    fun entriesAreGuardedByInitAndTheRoomId() {
        val events = mutableListOf<String>()
        val manager = MeetingManager.instance
        manager.addOnMeetingMgrListener(object : MeetingManager.OnMeetingMgrListener {
            override fun onCreateRoomEvent(event: CreateRoomEvent) { events += "${event.state} ${event.message}" }
            override fun onJoinRoomEvent(event: JoinRoomEvent) { events += "${event.state} ${event.message}" }
        })
        assertNull(manager.getMeetingConfig())
        manager.createMeetingRoom(roomName = "r", identity = "1001")
        manager.joinRoom("100001")
        assertEquals(listOf("${CreateRoomState.ON_START} ", "${CreateRoomState.ON_FAILURE} 请先初始化", "${JoinRoomState.ON_FAILURE} 请先初始化"), events)

        Host.start("1001", server.baseUrl)
        manager.init(Host.app, MeetingConfig.Builder().setUserId("1002").setBaseUrl("").setBaseWsUrl("").setBaseGoUrl("").setBaseRoomUrl("").build())
        assertEquals("1001", manager.getMeetingConfig()?.userId)
        events.clear()
        manager.joinRoom("")
        assertEquals(listOf("${JoinRoomState.ON_FAILURE} 房间号为空"), events)
    }

    @Test
    fun answeringWithoutACallSendsNothing() {
        assertFalse(CallingMgr.getInstance().handleCallingOpt(true))
    }
}
