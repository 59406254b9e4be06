/*
 * Collects the server endpoint paths used by meeting, invitation and contact requests, plus the
 * base address they are resolved against. Most entries are relative paths meant to be appended to
 * sysBaseUrl, while the few absolute addresses are used as they stand.
 */
package com.calrato.client.constant

import com.calrato.client.MeetingManager

object UrlConstant {
    //创建会议
    const val ROOM_CREATE_URL = "api/v1/room/createRoom"
    // 删除预约会议
    const val ROOM_DELETE_URL = "api/v1/room/deleteAppointMeeting"
    // 获取鉴权
    const val ROOM_GET_URL_TOKEN = "api/v1/room/getToken"

    // 闭音
    const val ROOM_OPT_MUTE = "api/v1/room/muteParticipant"
    // 开音
    const val ROOM_OPT_UNMUTE = "api/v1/room/unMuteParticipant"
    // 全体闭音
    const val ROOM_OPT_MUTE_ALL = "api/v1/room/muteAllParticipants"
    // 全体开音
    const val ROOM_OPT_UNMUTE_ALL = "api/v1/room/unMuteAllParticipants"
    // 修改用户名
    const val ROOM_OPT_UPDATE_NAME = "api/v1/room/updateParticipantName"
    // 踢出会议
    const val ROOM_OPT_KICK_OUT = "api/v1/room/removeParticipant"
    // 静音
    const val ROOM_OPT_DEAFNESS = "api/v1/room/doDeafness"
    // 取消静音
    const val ROOM_OPT_UNDO_DEAFNESS = "api/v1/room/unDoDeafness"
    // 查询会议是否存在
    const val ROOM_CHECK_EXIST = "api/v1/room/isRoomExist"
    // 设定主持人
    const val ROOM_MODIFY_HOST = "api/v1/room/modifyRoomHost"

    const val ROOM_ADD_CO_HOST = "api/v1/room/addRoomCoHost"

    const val ROOM_REMOVE_CO_HOST = "api/v1/room/removeRoomCoHost"

    // 设置主旋转屏幕
    const val ROOM_OPT_SET_MAIN = "api/v1/room/modifyBlurID"
    // 取消主旋转
    const val ROOM_OPT_UNSET_MAIN = "api/v1/room/deleteBlurID"

    // 邀请用户
    const val INVITE_USER = "api/v1/room/inviteParticipant"
    // 邀请多个用户
    const val INVITE_USERS = "api/v1/room/inviteParticipants"
    // 删除邀请记录
    const val INVITE_USERS_DELETE = "api/v1/room/deleteInvitationRecord"
    // 接受
    const val INVITE_ACCEPT = "api/v1/room/acceptInvite"
    // 拒绝
    const val INVITE_REJECT = "api/v1/room/refuseInvite"
    // 点对点
    const val MAKE_CALL = "api/v1/room/makeCall"

    // 查询部门中未接入会议成员
    const val ROOM_QUERY_UN_JOINED = "api/v1/room/queryUnJoined"

    //查询机构结构树
    const val URI_CONTACT_OFFICE_TREE= "api/v1/dispatch/queryUserAddressBook"

    //注销账户
    const val DELETE_STDR_URL = "v1/deleteDispatcher"

    /**
     * Built-in fallback base. It ends with a slash, so appending a relative path such as
     * ROOM_CREATE_URL gives exactly one separator before api/v1/room/createRoom.
     */
    private const val SYS_BASE_URL = "http://10.2.12.103:8777/"

    /**
     * Recomputed on every read, so a base address set later in the meeting configuration is picked
     * up without a restart. When the configuration or its baseUrl is null, the built-in fallback
     * is returned.
     */
    val sysBaseUrl: String
        get() {
            val meetingConfig = MeetingManager.instance.meetingConfig
            return meetingConfig?.baseUrl ?: SYS_BASE_URL
        }

    // 小程序二维码接口 api/weChat/getWeChatUrl
    const val GET_WX_SHORT = "https://wechat-api.example/ytapi/api/weChat/getWeChatUrl"

    // 短信邀请接口
    const val SMS_3RD_SEND = "https://messaging.example/smsv2"           // 第三方短信接口
    /**
     * Unlike SMS_3RD_SEND, this is a relative path, so it needs a base prefix before use.
     */
    const val SMS_3RD_SEND2 = "conferenceRoom/sendMsgAndMakeOut"

}
