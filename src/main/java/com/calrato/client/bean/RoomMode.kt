/*
 * Lists the room kinds a session can take, including NONE and GB.
 */
package com.calrato.client.bean

enum class RoomMode {
    NONE, VIDEO, VOICE, MEETING, GB, VOLTEVIDEO, VOLTEVOICE
}
