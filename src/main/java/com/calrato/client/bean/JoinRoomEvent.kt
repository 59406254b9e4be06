/*
 * Pairs a room-join outcome with a message that defaults to an empty string.
 */
package com.calrato.client.bean

data class JoinRoomEvent(
    val state: JoinRoomState,
    val message: String = ""
)
