/*
 * CallInfo built from an invitation event, its parcel round trip, and LiveClientParams built
 * from a MeetingConfig.
 */
package com.calrato.client.service

import android.os.Parcel
import com.calrato.client.MeetingConfig
import com.calrato.client.bean.Data
import com.calrato.client.bean.GetWebSocketResponseBean
import com.calrato.client.bean.LiveClientParams
import com.calrato.client.bean.RoomMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Parcel is an Android framework class, so this test needs the Robolectric runner.
 */
@RunWith(RobolectricTestRunner::class)
class CallInfoTest {

    /**
     * Alice in orgA is the inviter and bob is the invitee of room-7. The metadata and the two
     * flags change from test to test.
     */
    private fun invite(metadata: String, isP2P: String = "1", isVoice: String = "1") = GetWebSocketResponseBean(
        "ResInvite", Data("", "", "", "", "room-7", "alice", "orgA", "orgB", "bob", metadata, isP2P, isVoice)
    )

    @Test
    fun fromTakesUsersRoomAndModeFromTheEvent() {
        val own = CallUser("bob", "Bob")
        // With isP2P "0" the mode is MEETING, even with the default isVoice "1".
        val info = CallInfo.from(own, invite("meeting", isP2P = "0"))
        assertEquals(own, info.ownUser)
        // The inviter is rebuilt from only an id and an org. The equality holds only while
        // CallUser's other fields keep their defaults.
        assertEquals(CallUser("alice", userOrg = "orgA"), info.fromInviteUser)
        assertEquals("bob", info.toInviteUser?.userId)
        assertEquals("room-7", info.roomId)
        assertEquals(RoomMode.MEETING, info.roomMode)
        // The 30 s timeout does not come from the event.
        assertEquals(30_000L, info.timeout)
    }

    @Test
    fun cameraFlagFollowsTheInvitationsRoomMode() {
        // The camera starts off for a voice invitation and on for a video one.
        assertEquals(false, CallInfo.from(CallUser("bob"), invite("voice", isVoice = "1")).cameraFlag)
        assertEquals(true, CallInfo.from(CallUser("bob"), invite("video", isVoice = "0")).cameraFlag)
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        // The copy fills roomToken and the invitee list, which from() leaves empty, so the round
        // trip also covers them.
        val info = CallInfo.from(CallUser("bob"), invite("voice")).copy(roomToken = "t", toInviteeUserList = listOf(CallUser("c")))
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Reading must rewind to the start of the parcel. Without this line it would begin where
        // the write ended and find no data.
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        val creator = CallInfo::class.java.getField("CREATOR").get(null) as android.os.Parcelable.Creator<CallInfo>
        assertEquals(info, creator.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun liveClientParamsComeFromTheConfig() {
        val config = MeetingConfig.Builder().setUserId("u1").setUserName("Ann").setOrg("o").setBaseUrl("http://h/")
            .setBaseWsUrl("ws://h/").setBaseGoUrl("http://g/").setBaseRoomUrl("ws://r/").setSaToken("tok").build()
        val params = LiveClientParams.from(config)
        // "Ann" is expected twice, once as the user name and once in a later field. The empty
        // string stands where the config sets nothing, the token comes last, and roomName comes
        // from whatever the config built.
        assertEquals(LiveClientParams("u1", "Ann", "o", config.roomName, "http://h/", "ws://h/", "http://g/", "ws://r/", "Ann", "", "tok"), params)
    }
}
