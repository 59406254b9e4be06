/*
 * Rules that map room modes to and from event data, metadata strings and the create type.
 */
package com.calrato.client.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Each test checks a fixed table of room-mode cases, and none needs a device or the Android
 * runtime.
 */
class RoomModeTest {

    /**
     * Every field is fixed except the last two, the isP2P and isVoice strings. The metadata is
     * always "video", so only these two flags can change the mode.
     */
    private fun data(isP2P: String, isVoice: String) =
        Data("", "", "", "", "r1", "u1", "org", "org", "u2", "video", isP2P, isVoice)

    @Test
    fun eventDataChecksP2PBeforeVoice() {
        // With isP2P "0" the result is MEETING even though isVoice is "1", so the P2P flag is read
        // first. Only when it is "1" does isVoice choose VOICE over VIDEO.
        assertEquals(RoomMode.MEETING, fromEventData(data(isP2P = "0", isVoice = "1")))
        assertEquals(RoomMode.VIDEO, fromEventData(data(isP2P = "1", isVoice = "0")))
        assertEquals(RoomMode.VOICE, fromEventData(data(isP2P = "1", isVoice = "1")))
    }

    @Test
    fun metadataMapsKnownNamesAndGivesNullOtherwise() {
        assertEquals(RoomMode.VOLTEVOICE, fromMetadata("volte_voice"))
        assertEquals(RoomMode.MEETING, fromMetadata("meeting"))
        // An unknown name gives null, not a default mode.
        assertNull(fromMetadata("gb"))
        assertNull(fromMetadata(null))
    }

    @Test
    fun createTypeAndDefaultCamera() {
        // VOLTEVIDEO gets create type 0, the same as MEETING.
        assertEquals(listOf(0, 1, 2, 0), listOf(RoomMode.MEETING, RoomMode.VIDEO, RoomMode.VOICE, RoomMode.VOLTEVIDEO).map { it.roomCreateType })
        assertEquals(listOf(true, false, true), listOf(RoomMode.VIDEO, RoomMode.VOICE, RoomMode.VOLTEVIDEO).map { it.isDefaultCameraEnabled })
    }
}
