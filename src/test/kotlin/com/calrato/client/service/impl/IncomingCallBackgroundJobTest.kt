/*
 * Jobs 6 and 8 in the background: an invitation posts the full-screen call notification and
 * rings; the caller's hang-up (ResCancelInvite) takes both away.
 */
package com.calrato.client.service.impl

import android.app.NotificationManager
import com.calrato.client.Peer
import com.calrato.client.call
import com.calrato.client.utils.MediaPlayerUtil
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource

class IncomingCallBackgroundJobTest : HostTest() {

    @Test
    fun backgroundInvitationNotifiesAndRingsUntilCancelled() {
        // Every data source gets a 1000 ms length, so the shadow player has media to play for the
        // ringtone.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        Host.start("1001", server.baseUrl)
        // Overlay drawing is denied and the host is put in the background. The invitation must
        // then come as a notification, not as the in-app dialog.
        ShadowSettings.setCanDrawOverlays(false)
        Host.background(true)
        val bob = Peer(server, "1002")
        val room = bob.call("1001")

        val notifications = shadowOf(Host.app.getSystemService(NotificationManager::class.java))
        // Id 100 is the one the call notification is posted under here.
        assertTrue(Host.waitUntil { notifications.getNotification(100) != null })
        // The full-screen intent lets the call take the screen even when the device is locked.
        assertNotNull(notifications.getNotification(100).fullScreenIntent)
        assertTrue(MediaPlayerUtil.isPlaying())

        // Deleting the room is the caller's hang-up. The wait then needs both things in one check:
        // the notification is gone and the ringing has stopped.
        bob.post("deleteAppointMeeting", mapOf("roomID" to room))
        assertTrue(Host.waitUntil { notifications.getNotification(100) == null && !MediaPlayerUtil.isPlaying() })
    }
}
