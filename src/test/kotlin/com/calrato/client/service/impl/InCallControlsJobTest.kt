/*
 * Job 9: in a 1:1 call the mic and camera buttons reach the room, the speaker button moves the
 * sound to the earpiece, the camera flips, and the owner's hang-up asks the host (203) and
 * deletes the room, so the other side leaves too; the other owner's deletion ends the call here.
 */
package com.calrato.client.service.impl

import android.content.pm.PackageManager
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.Peer
import com.calrato.client.call
import com.calrato.client.callUp
import com.calrato.client.callingDialog
import com.calrato.client.service.CallingService
import com.calrato.client.HostTest
import com.calrato.example.Host
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

class InCallControlsJobTest : HostTest() {

    @Test
    fun controlsReachTheRoomAndTheOwnersHangUpEndsItForBoth() {
        // A phone: the earpiece is there beside the speaker.
        shadowOf(Host.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        Host.start("1001", server.baseUrl)
        val options = mutableListOf<Int>()
        (ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService)
            .setOnCallingOptionCallback { options += it; true }
        val bob = Peer(server, "1002")
        val room = callUp(bob)
        val bobEvents = CopyOnWriteArrayList<RoomEvent>()
        CoroutineScope(Dispatchers.Default).launch { bob.room!!.events.collect { bobEvents += it } }
        val views = callingDialog()!!.views!!
        fun me() = server.participants(room).first { it.identity == "1001" }

        assertTrue(Host.waitUntil { me().mic && me().camera })
        views.micIsOn.performClick()
        assertTrue(Host.waitUntil { !me().mic })
        views.cameraIsOn.performClick()
        assertTrue(Host.waitUntil { !me().camera })

        val audio = CallingMgr.getInstance().callViewModel!!.audioHandler!!
        assertTrue(Host.waitUntil { audio.selectedAudioDevice is AudioDevice.Speakerphone && views.speakerIsOn.isChecked })
        views.speakerIsOn.performClick()
        assertTrue(Host.waitUntil { audio.selectedAudioDevice is AudioDevice.Earpiece && !views.speakerIsOn.isChecked })

        val camera = CallingMgr.getInstance().callViewModel!!.room.localParticipant.getTrackPublication(Track.Source.CAMERA)!!.track as LocalVideoTrack
        views.switchCamera.performClick()
        assertTrue(Host.waitUntil { camera.options.position == CameraPosition.BACK })

        views.ivHangUp.performClick()
        assertTrue(Host.waitUntil { room !in server.roomIds && callingDialog() == null })
        assertEquals(listOf(203), options)
        assertTrue(Host.waitUntil { bobEvents.any { it is RoomEvent.Disconnected && it.reason == DisconnectReason.ROOM_DELETED } })

        // Bob's own call, answered here: his deleting the room ends the call on this side.
        val next = bob.call("1001")
        bob.join(next)
        assertTrue(Host.waitUntil { callingDialog()?.views?.answer?.isShown == true })
        callingDialog()!!.views!!.answer.performClick()
        assertTrue(Host.waitUntil { bob.room!!.remoteParticipants.keys.any { it.value == "1001" } })
        bob.post("deleteAppointMeeting", mapOf("roomID" to next))
        assertTrue(Host.waitUntil { callingDialog() == null })
        bob.close()
    }
}
