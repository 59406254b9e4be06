/*
 * Room ID plus a participant list, empty by default, and an isVoice flag, false by default.
 */
package com.calrato.client.http.repo.param

data class InviteParams2(
    val roomID: String,
    val inviteParticipants: List<InviteParticipant> = listOf(),
    val isVoice: Boolean? = false
)
