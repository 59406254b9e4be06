/*
 * What the call tests share: the calling dialog on the host's top screen, and a Peer's call to
 * the host user (a room of its own and an invitation, as the SDK's createSingleChat makes them).
 */
package com.calrato.client

import androidx.fragment.app.FragmentActivity
import com.calrato.client.service.impl.CallingDialogV2
import com.calrato.example.Host

fun callingDialog(): CallingDialogV2? = (Host.top as? FragmentActivity)?.supportFragmentManager?.fragments
    ?.filterIsInstance<CallingDialogV2>()?.firstOrNull { it.views != null }

/** [peer] calls [user]: 1 video, 2 voice. Gives the room id. */
fun Peer.call(user: String, inviteType: Int = 1): String {
    val room = createRoom(inviteType)
    post("inviteParticipants", mapOf("roomID" to room, "inviteParticipants" to listOf(mapOf("identity" to user, "userName" to "default"))))
    return room
}

/** The host user 1001 calls [peer], who accepts and joins: the call is up. Gives the room id. */
fun callUp(peer: Peer): String {
    com.calrato.client.MeetingManager.instance.createSingleChat(com.calrato.client.bean.RoomMode.VIDEO, inviteIdentity = peer.user)
    val room = peer.awaitPush("ResInvite")["room"].asString
    check(Host.waitUntil { callingDialog() != null })
    peer.post("acceptInvite", mapOf("roomID" to room, "identity" to "1001"))
    peer.join(room)
    check(Host.waitUntil { com.calrato.client.service.impl.CallingMgr.getInstance().isCallingAccepted.value })
    return room
}
