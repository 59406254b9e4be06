/*
 * Extension properties and factories that map RoomMode to and from metadata strings, event data
 * and an integer create code.
 */
@file:JvmName("RoomModeKt")

package com.calrato.client.bean

/**
 * True for NONE, GB and both VOLTE modes.
 */
val RoomMode.isNotVoiceVideoMeeting: Boolean
    get() = !listOf(RoomMode.VIDEO, RoomMode.VOICE, RoomMode.MEETING).contains(this)

val RoomMode.isDefaultCameraEnabled: Boolean
    get() = listOf(RoomMode.VIDEO, RoomMode.MEETING, RoomMode.VOLTEVIDEO).contains(this)

val RoomMode.roomCreateType: Int
    get() = when (this) {
        // MEETING and every mode except VIDEO and VOICE share 0, so VOLTEVIDEO also yields 0.
        RoomMode.MEETING -> 0
        RoomMode.VIDEO -> 1
        RoomMode.VOICE -> 2
        else -> 0
    }

/**
 * Unknown or null strings give null; nothing maps to NONE or GB.
 */
fun fromMetadata(metadata: String?): RoomMode? {
    return when (metadata) {
        "video" -> RoomMode.VIDEO
        "meeting" -> RoomMode.MEETING
        "voice" -> RoomMode.VOICE
        "volte_video" -> RoomMode.VOLTEVIDEO
        "volte_voice" -> RoomMode.VOLTEVOICE
        else -> null
    }
}

fun fromEventData(data: Data): RoomMode? {
    return when {
        // isP2P is tested first, so isP2P "0" gives MEETING whatever isVoice holds; otherwise any
        // isVoice other than "0" gives VOICE, and null is never returned.
        data.isP2P == "0" -> RoomMode.MEETING
        data.isVoice == "0" -> RoomMode.VIDEO
        else -> RoomMode.VOICE
    }
}
