/*
 * Jobs 13 and 15: inviteToRoom rings the invitees (empty ids and the inviter dropped) and reports
 * through its callback, failing early with no invitee or no room; inviteToRoomBySms fetches a short
 * link from the server for each number and hands the invite text to the SMS relay.
 */
package com.calrato.client

import com.calrato.example.Host
import com.calrato.stub.server.Sms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InviteJobTest : HostTest() {

    @Test
    fun invitesRingUsersAndSmsReachesTheRelay() {
        Host.start("1001", server.baseUrl)
        val carol = Peer(server, "1003")
        val room = carol.createRoom()
        val manager = MeetingManager.instance
        val results = mutableListOf<Pair<Boolean, String>>()
        val invitees = listOf("" to "default", "1001" to "default", "1003" to "default")
        manager.inviteToRoom(room, identity = "1001", inviteData = invitees) { ok, msg -> results += ok to msg }
        assertEquals("1001", carol.awaitPush("ResInvite")["fromIdentity"].asString)
        assertTrue(Host.waitUntil { results.size == 1 })
        assertEquals(true to "", results[0])
        assertTrue(server.pushed("1001").none { "ResInvite" in it })
        manager.inviteToRoom(room, identity = "1001", inviteData = emptyList()) { ok, msg -> results += ok to msg }
        manager.inviteToRoom("", identity = "1001", inviteData = invitees) { ok, msg -> results += ok to msg }
        assertEquals(listOf(false to "无被邀请人，不需要邀请", false to "房间号或邀请人为空"), results.drop(1))

        manager.inviteToRoomBySms(room, "Weekly", "Alice", "1001", listOf("" to "", "13900000000" to ""))
        assertTrue(Host.waitUntil { server.sentSms.isNotEmpty() })
        Host.pump(500)
        val text = "【云桥视频会议】Alice 邀请您参加视频会议。\n 会议主题：Weekly\n 会议Id：$room\n  会议链接：https://meeting.example/#/enter\n" +
            "  会议H5链接：https://meeting.example/h5/#/?roomNum=$room&tenantId=default&userName=Alice&mobile=13900000000 \n " +
            " 会议小程序链接：${server.baseUrl}s/$room"
        assertEquals(listOf(Sms("13900000000", text)), server.sentSms)
    }
}
