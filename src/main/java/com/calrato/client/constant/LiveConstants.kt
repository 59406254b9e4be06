/*
 * Holds the string codes shared by live-meeting features: operation names for participant
 * controls, parameter keys for invitation input, and message types received over the WebSocket.
 * Senders and receivers compare against these same literals.
 */
package com.calrato.client.constant

object  LiveConstants {

    const val SAFE_MODE = false


    const val OPT_INVITE_ANSWER = "doAnswer"    // 邀请操作 - 同意
    const val OPT_INVITE_REJECT = "doReject"    // 邀请操作 - 拒绝

    const val OPT_SET_MAIN = "setMain"  // 设置主旋转屏幕
    const val OPT_UNSET_MAIN = "unSetMain"  // 取消主旋转屏幕

    const val OPT_DODEAFNESS = "doDeafness" //主持人开启用户不能接收其他成员麦克风
    const val OPT_UNDODEAFNESS = "unDoDeafness" //成员关闭不能接收其他成员麦克风

    const val OPT_REMOVEPARTICIPANT = "RemoveParticipant"   // 踢人
    const val OPT_UPDATE_NAME = "updateName"    // 更新名称
    const val OPT_SET_OWNER = "setOwner"        // 设为所有者
    const val OPT_MUTE = "Mute"                 // 禁音
    const val OPT_UNMUTE = "UnMute"             // 解禁音
    const val OPT_BLIND = "Blind"               // 闭视频
    const val OPT_UNBLIND = "UnBlind"           // 开视频
    const val OPT_MUTE_ALL = "MuteAll"         // 全部闭音
    const val OPT_UN_MUTE_ALL = "UnMuteAll"     // 取消全部闭音
    // 邀请用户传值
    const val OPT_PARAM_INPUT = "OPT_PARAM_INPUT"   // 操作来源
    const val OPT_PARAM_MIC = "MIC"                 // 麦克风操作
    const val OPT_PARAM_VIDEO = "VIDEO"             // 相机操作

    const val WS_RCV_GETTOKEN: String = "GetToken" // 获取token

    const val WS_RCV_RESINVITE: String = "ResInvite" // 被邀请
    const val WS_RCV_RESCANCELINVITE: String = "ResCancelInvite" // 被取消邀请
    const val WS_RCV_RESACCEPT: String = "ResAccept" // 接受
    const val WS_RCV_RESREFUSE: String = "ResRefuse" // 拒绝

    const val WS_RCV_MUTE: String = "ResMute"
    const val WS_RCV_UNMUTE: String = "ResUnMute"

    const val WS_RCV_MUTE_ALL: String = "ResMuteAll"
    const val WS_RCV_UN_MUTE_ALL: String = "ResUnMuteAll"

    /**
     * This is the same literal as OPT_REMOVEPARTICIPANT, so a comparison against either constant
     * matches both an outgoing operation and an incoming message of this type.
     */
    const val WS_RCV_REMOVEPARTICIPANT: String = "RemoveParticipant"

    /**
     * This differs from OPT_DODEAFNESS only by the capital D, and Kotlin string equality is
     * case-sensitive, so the two constants are never interchangeable.
     */
    const val WS_RCV_DODEAFNESS:String = "DoDeafness"
}
