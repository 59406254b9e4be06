/*
 * Handles the create-room response. On success it dispatches completion, stores the mode and room
 * ID, starts the group call, then invites users and calls each device. On failure it dispatches a
 * failure event and reports the error.
 */
package com.calrato.client

import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.CreateRoomState
import com.calrato.client.bean.RoomMode
import com.calrato.client.http.repo.arch.ArchResponse2
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.service.CallInfo
import com.calrato.client.service.CallUser
import com.calrato.client.utils.logger.Logger

private const val TAG = "MeetingManager"

/**
 * 创建房间响应回调
 */
internal class CreateRoomResponseHandler(
    private val manager: MeetingManager,
    private val callback: ((Boolean, error: String) -> Unit)?,
    private val roomMode: RoomMode,
    private val identity: String,
    private val inviteData: List<Pair<String, String?>>,
    private val metadata: String?,
    private val isMicEnabled: Boolean,
    private val fixedCameraFlag: Boolean,
    private val isSpeakerOn: Boolean,
    private val isSmsEnabled: Boolean,
    private val inviteDevices: List<Triple<String, String, Int>>
) : suspend (ArchResponse2<BaseResp<String>>) -> Unit {

    override suspend fun invoke(arch: ArchResponse2<BaseResp<String>>) {
        val response = arch.data
        // Success needs both the transport and the body to succeed; a null body counts as failure
        // even when the transport succeeded.
        if (arch.isSuccessful && response != null && response.isSuccessful()) {
            val roomId = response.data
            Logger.error(TAG, "Room created successfully with ID: $roomId")
            // 分发房间创建完成事件
            manager.dispatchCreateRoomEvent(CreateRoomEvent(CreateRoomState.ON_COMPLETE))
            // 回调通知创建完成
            callback?.invoke(true, "")
            // 缓存房间信息
            manager.meetingConfig.mRoomMode = roomMode
            manager.meetingConfig.mRoomId = roomId
            // The creator's identity fills the first two CallUser fields, and so does each
            // invitee's first pair element; the full pairs still go to inviteToRoom.
            val callUser = CallUser(identity, identity, "")
            val targetUsers = inviteData.map {
                CallUser(it.first, it.first, "")
            }
            val callInfo = CallInfo(
                ownUser = callUser,
                toInviteeUserList = targetUsers, roomId = roomId,
                metadata = metadata, isSingle = false,
                roomMode = roomMode, micFlag = isMicEnabled, cameraFlag = fixedCameraFlag,
                speakFlag = isSpeakerOn
            )
            Logger.debug(TAG, callInfo.toString())
            // 调用会话模块提供的方法
            manager.callingService?.call(callInfo)
            manager.inviteToRoom(
                roomId,
                identity = identity, inviteData = inviteData, isSmsEnabled = isSmsEnabled, roomMode = roomMode,
                callback = CreateRoomInviteCallback(manager)
            )
            // 呼叫直通终端设备
            inviteDevices.forEach {
                // Each device triple gets its own makeCall and callback, so one InviteEvent is
                // dispatched per device result, alongside the invite's event.
                manager.makeCall(roomId, it.first, it.second, it.third, CreateRoomDeviceCallback(manager))
            }
        } else {
            // 分发房间创建失败事件
            manager.dispatchCreateRoomEvent(CreateRoomEvent(CreateRoomState.ON_FAILURE, arch.errorMsg))
            // 回调通知创建失败
            callback?.invoke(false, arch.errorMsg)
            // The failure path reports arch.errorMsg even when only the body failed.
            Logger.error(TAG, "创建房间出错", arch.exception)
        }
    }

}
