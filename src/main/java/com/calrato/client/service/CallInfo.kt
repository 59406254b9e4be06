/*
 * Carries the parcelable state of one call between components: who invited whom, the room, the
 * media mode, the mic, camera and speaker flags, and connection details. The companion builds an
 * incoming-call instance from a websocket event. It resolves the room mode from the event data
 * first, then from the metadata string, and falls back to video.
 */
package com.calrato.client.service

import android.os.Parcelable
import androidx.annotation.Keep
import com.calrato.client.bean.GetWebSocketResponseBean
import com.calrato.client.bean.RoomMode
import com.calrato.client.bean.fromEventData
import com.calrato.client.bean.fromMetadata
import com.calrato.client.bean.isDefaultCameraEnabled
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CallInfo(
    val ownUser: CallUser? = null,
    val fromInviteUser: CallUser? = null,
    val toInviteUser: CallUser? = null,
    val toInviteeUserList: List<CallUser>? = null,
    val roomId: String? = null,
    val metadata: String? = "video",
    val timeout: Long = 30 * 1_000L,
    val customData: String? = null,
    val isSingle: Boolean = true,
    val roomMode: RoomMode = RoomMode.VIDEO,
    val micFlag: Boolean = true,
    val cameraFlag: Boolean = true,
    val speakFlag: Boolean = true,
    var roomUrl: String? = null,
    var roomToken: String? = null,
    val directJoin: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Only ownUser, both invite users, roomId, metadata, roomMode and the camera flag (from
         * the room mode) come from the event; every other field keeps its default, such as a
         * timeout of 30000 ms and isSingle true.
         */
        fun from(ownUser: CallUser?, event: GetWebSocketResponseBean): CallInfo {
            val fromUser = CallUser(event.data.fromIdentity, userOrg = event.data.fromOrg)
            val toUser = CallUser(event.data.toIdentity)
            val mode = fromEventData(event.data) ?: fromMetadata(event.data.metadata) ?: RoomMode.VIDEO
            return CallInfo(
                ownUser = ownUser,
                fromInviteUser = fromUser,
                toInviteUser = toUser,
                roomId = event.data.room,
                metadata = event.data.metadata,
                roomMode = mode,
                cameraFlag = mode.isDefaultCameraEnabled
            )
        }
    }

}
