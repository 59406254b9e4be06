/*
 * Job 12: each host control of handleParticipantOpt reaches the server, comes back through
 * onRoomOptResultEvent, and shows in the target's room: the MuteEvent packet with its input
 * (1 mic, 2 camera) and the track state, deafness in its metadata, the main screen and owner in
 * the room metadata, its name, and its removal; a mute from the new owner turns this side's own
 * mic button off. Unknown operations send nothing; a refused one reports the server's message.
 */
package com.calrato.client

import android.os.Bundle
import com.calrato.client.bean.RoomData
import com.calrato.client.bean.RoomMetaBean
import com.calrato.client.bean.ParticipantMetaBean
import com.calrato.client.ui.meeting.MeetingActivity
import com.calrato.example.Host
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HostControlsJobTest : HostTest() {
    private lateinit var room: String

    private fun opt(op: String, input: String? = null, identity: String = "1002", result: String = "$op true ") {
        val before = Host.events.size
        val extras = Bundle().apply { input?.let { putString("OPT_PARAM_INPUT", it) } }
        MeetingManager.instance.handleParticipantOpt(room, identity, op, extras)
        assertTrue(op, Host.waitUntil { "onRoomOptResultEvent $result" in Host.events.drop(before) })
    }

    @Test
    fun eachControlReachesTheTarget() {
        Host.start("1001", server.baseUrl)
        val bob = Peer(server, "1002")
        MeetingManager.instance.createMeetingRoom(inviteData = listOf("1002" to "default"))
        assertTrue(Host.waitUntil { Host.top is MeetingActivity })
        room = bob.awaitPush("ResInvite")["room"].asString
        val target = bob.join(room)
        val packets = CopyOnWriteArrayList<RoomData>()
        val reasons = CopyOnWriteArrayList<DisconnectReason>()
        CoroutineScope(Dispatchers.Default).launch {
            target.events.collect {
                if (it is RoomEvent.DataReceived && it.topic == "MuteEvent") packets += RoomData.from(String(it.data))
                if (it is RoomEvent.Disconnected) reasons += it.reason
            }
        }
        runBlocking {
            target.localParticipant.setMicrophoneEnabled(true)
            target.localParticipant.setCameraEnabled(true)
        }
        fun bobState() = server.participants(room).first { it.identity == "1002" }.run { mic to camera }
        assertTrue(Host.waitUntil { bobState() == (true to true) })

        // Mute/UnMute carry input 1 (the mic), Blind/UnBlind input 2 (the camera).
        opt("Mute")
        opt("Blind")
        assertTrue(Host.waitUntil { bobState() == (false to false) })
        opt("UnMute")
        opt("UnBlind")
        assertTrue(Host.waitUntil { packets.size == 4 })
        assertEquals(listOf(1 to 2, 2 to 2, 1 to 1, 2 to 1), packets.map { it.input to it.operationType })
        // All: "MIC" means the mic, anything else the camera.
        opt("MuteAll", "MIC")
        opt("UnMuteAll")
        assertTrue(Host.waitUntil { packets.size == 6 })
        assertEquals(listOf(1 to 2, 2 to 1), packets.drop(4).map { it.input to it.operationType })

        fun bobMeta() = ParticipantMetaBean.from(target.localParticipant.metadata)
        fun roomMeta() = RoomMetaBean.from(target.metadata)!!
        opt("doDeafness")
        assertTrue(Host.waitUntil { bobMeta()?.isDeafness == true })
        opt("unDoDeafness")
        assertTrue(Host.waitUntil { bobMeta()?.isDeafness == false })
        opt("setMain")
        assertTrue(Host.waitUntil { roomMeta().blurID == "1002" })
        opt("unSetMain")
        assertTrue(Host.waitUntil { roomMeta().blurID == "" })
        opt("updateName", "Robert")
        assertTrue(Host.waitUntil { target.localParticipant.name == "Robert" })
        opt("setOwner")
        assertTrue(Host.waitUntil { roomMeta().ownerID == "1002" })
        // The new owner mutes this side: its own mic button goes off with the room's state.
        val mic = (Host.top as MeetingActivity).views.acctvTurnOnMic
        assertTrue(Host.waitUntil { mic.isChecked })
        bob.post("muteParticipant", mapOf("roomID" to room, "identity" to "1001", "input" to 1))
        assertTrue(Host.waitUntil { !mic.isChecked })

        // A refused operation reports the server's message; an unknown one sends nothing.
        opt("Mute", identity = "1005", result = "Mute false 1005 is not in room $room")
        val events = Host.events.size
        MeetingManager.instance.handleParticipantOpt(room, "1002", "Foo")
        opt("RemoveParticipant")
        assertEquals(1, Host.events.size - events)
        assertTrue(Host.waitUntil { target.state == Room.State.DISCONNECTED && reasons == listOf(DisconnectReason.PARTICIPANT_REMOVED) })
    }
}
