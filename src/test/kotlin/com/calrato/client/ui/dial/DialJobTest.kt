/*
 * Job 14: makeCall dials a number into a room and reports through its callback; the dial pad
 * (/VideoSdk/dial) builds the number with its keypad and delete, its phone and video buttons call
 * it into the current room with a toast, and share sends it the SMS invite and closes the pad.
 */
package com.calrato.client.ui.dial

import com.calrato.client.HostTest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.MeetingManager
import com.calrato.client.Peer
import com.calrato.client.R
import com.calrato.client.tap
import com.calrato.client.toast
import com.calrato.example.Host
import com.calrato.stub.server.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DialJobTest : HostTest() {

    @Test
    fun dialPadCallsAndShares() {
        Host.start("1001", server.baseUrl)
        val carol = Peer(server, "1003")
        val room = carol.createRoom()
        var result: Pair<Boolean, String>? = null
        MeetingManager.instance.makeCall(room, "13700000000", "Ann", 1) { ok, msg -> result = ok to msg }
        assertTrue(Host.waitUntil { result != null })
        assertEquals(true to "", result)
        assertEquals(listOf(Call("1001", room, "13700000000", "Ann", 1)), server.calls)
        // The pad works in the room the session is in.
        MeetingManager.instance.joinRoom(room)
        assertTrue(Host.waitUntil { Host.events.lastOrNull() == "onJoinRoomEvent ON_COMPLETE " })

        ARouter.getInstance().build("/VideoSdk/dial").navigation()
        assertTrue(Host.waitUntil { Host.top is DialActivity })
        val pad = Host.top as DialActivity
        "1389#".forEach { assertTrue(tap("$it")) }
        pad.views.rlDelete.performClick()
        assertEquals("1389", pad.views.etPhoneNum.text.toString())
        val actions = pad.findViewById<RecyclerView>(R.id.manager_recyclerView)
        fun action(i: Int) = actions.getChildAt(i).findViewById<View>(R.id.rl_manager_item).performClick()
        action(0)
        assertTrue(Host.waitUntil { toast == "拨号成功" })
        action(1)
        assertTrue(Host.waitUntil { server.calls.size == 3 })
        assertEquals(Call("1001", room, "1389", "1389", 0), server.calls[1])
        assertEquals(server.calls[1], server.calls[2])
        action(2)
        assertTrue(Host.waitUntil { server.sentSms.map { it.phone } == listOf("1389") && pad.isDestroyed })
        assertTrue(room in server.sentSms[0].message)
    }
}
