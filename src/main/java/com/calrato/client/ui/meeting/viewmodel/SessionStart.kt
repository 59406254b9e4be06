/*
 * Starts a call session: registers speaker and room-event observers, connects, then observes
 * participants.
 */
package com.calrato.client.ui.meeting.viewmodel

suspend fun CallViewModel.startSession() {
    observePrimarySpeaker()
    observeRoomEvents()
    connectToRoom()
    observeCallingParts()
}
