/*
 * Starts screen sharing for the local participant. It builds a screencast track from the media
 * projection result and publishes it, then starts the foreground service and the capture and turns
 * the camera off. Last, it stores the track and its enabled flag on the view model.
 */
package com.calrato.client.ui.meeting.viewmodel

import android.content.Intent
import io.livekit.android.room.participant.LocalParticipant

internal suspend fun CallViewModel.startScreenCapture(
    participant: LocalParticipant,
    mediaProjectionPermissionResultData: Intent,
) {
    val screencastTrack =
        participant.createScreencastTrack(
            "screencast",
            mediaProjectionPermissionResultData,
            CallViewModel.SCREEN_CAST_OPTIONS,
        ) {
        }
    participant.publishVideoTrack(screencastTrack)
    screencastTrack.startForegroundService(null, null)
    screencastTrack.startCapture()
    setCameraEnabled(false)
    localScreencastTrack = screencastTrack
    mutableScreencastEnabled.value = screencastTrack.enabled
}
