/*
 * Holds the user, organisation, room and server endpoint values a live client needs, and can build
 * them from a MeetingConfig.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.calrato.client.MeetingConfig

@Keep
data class LiveClientParams(
    val userId: String,
    val userName: String = "",
    val org: String = "1",
    val roomName: String = "test_room", // 房间名称
    val baseUrl: String,
    val baseWsUrl: String,
    val baseGoUrl: String,
    val baseRoomUrl: String,
    val contactUserName: String = "",
    val contactUserHeadPortrait: String = "",
    val saToken: String = ""
)  {
    companion object {
        /**
         * Copies config fields one to one, with these exceptions: a null userId becomes an empty
         * string, config.userName goes to both userName (the inviter's name in invitations) and
         * contactUserName, and userAvatar fills contactUserHeadPortrait.
         */
        fun from(config: MeetingConfig): LiveClientParams = LiveClientParams(
            userId = config.userId ?: "",
            userName = config.userName,
            org = config.org,
            roomName = config.roomName,
            baseUrl = config.baseUrl,
            baseWsUrl = config.baseWsUrl,
            baseGoUrl = config.baseGoUrl,
            baseRoomUrl = config.baseRoomUrl,
            contactUserName = config.userName,
            contactUserHeadPortrait = config.userAvatar,
            saToken = config.saToken
        )
    }
}
