/*
 * Jobs 13 and 15: inviteToRoom rings the invitees (empty ids and the inviter dropped) and reports
 * through its callback, failing early with no invitee or no room; inviteToRoomBySms fetches a short
 * link from the server for each number (none for a room the server refuses) and hands the invite
 * text to the SMS relay; a link reply cut off mid-body reaches its caller as a failure.
 */
package com.calrato.client

import android.net.Uri
import com.calrato.client.bean.BaseRespBean
import com.calrato.client.http.NetCallback
import com.calrato.client.http.NetworkUtils
import com.calrato.example.Host
import com.calrato.stub.server.Sms
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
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

        manager.inviteToRoomBySms(room, "Weekly", "Alice & Bob", "1001", listOf("" to "", "13900000000" to ""))
        assertTrue(Host.waitUntil { server.sentSms.isNotEmpty() })
        Host.pump(500)
        // The link's query carries the inviter's name whole.
        val query = server.linkQueries.last().split('&').associate { it.substringBefore('=') to Uri.decode(it.substringAfter('=')) }
        assertEquals("Alice & Bob", query["userName"])
        val text = "【云桥视频会议】Alice & Bob 邀请您参加视频会议。\n 会议主题：Weekly\n 会议Id：$room\n  会议链接：https://meeting.example/#/enter\n" +
            "  会议H5链接：https://meeting.example/h5/#/?roomNum=$room&tenantId=default&userName=Alice%20%26%20Bob&mobile=13900000000 \n " +
            " 会议小程序链接：${server.baseUrl}s/$room"
        assertEquals(listOf(Sms("13900000000", text)), server.sentSms)

        // The link service refuses a room it does not know: its error is no link, and no SMS goes.
        manager.inviteToRoomBySms("0", "Weekly", "Alice", "1001", listOf("13900000001" to ""))
        assertTrue(Host.waitUntil { server.linkQueries.size == 2 })
        Host.pump(500)
        assertEquals(1, server.sentSms.size)
    }

    @Test
    fun aReplyCutOffMidBodyReachesTheCallerAsAFailure() {
        val cut = MockWebServer().apply {
            enqueue(MockResponse().setBody("{\"msg\":\"${"x".repeat(4096)}\"}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
            start()
        }
        var failure: String? = null
        NetworkUtils.getWxShortLink(cut.url("/").toString(), "1", "Alice", "13900000000", object : NetCallback<BaseRespBean> {
            override fun onSuccess(data: BaseRespBean) = Unit
            override fun onFailure(errorMsg: String) {
                failure = errorMsg
            }
        })
        assertTrue(Host.waitUntil { failure != null })
        cut.shutdown()
    }
}
