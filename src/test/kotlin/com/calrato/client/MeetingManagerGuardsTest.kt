/*
 * The session guards: a second init is ignored until release; answering without a call sends
 * nothing.
 */
package com.calrato.client

import com.calrato.client.service.impl.CallingMgr
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MeetingManagerGuardsTest : HostTest() {

    @Test
    fun aSecondInitIsIgnored() {
        Host.start("1001", server.baseUrl)
        MeetingManager.instance.init(Host.app, MeetingConfig.Builder().setUserId("1002").setBaseUrl("").setBaseWsUrl("").setBaseGoUrl("").setBaseRoomUrl("").build())
        assertEquals("1001", MeetingManager.instance.getMeetingConfig()?.userId)
    }

    @Test
    fun answeringWithoutACallSendsNothing() {
        assertFalse(CallingMgr.getInstance().handleCallingOpt(true))
    }
}
