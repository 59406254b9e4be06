/*
 * Handles the join-room token response. On success it may start a direct-join session, then gives
 * the base room URL and the returned token to the calling service, dispatches completion and
 * notifies the callback. On failure it logs the code and message, dispatches a failure event and
 * reports the message.
 */
package com.calrato.client

import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.JoinRoomState
import com.calrato.client.http.repo.arch.ArchResponse2
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.service.CallInfo
import com.calrato.client.service.CallUser
import com.calrato.client.utils.logger.Logger

private const val TAG = "MeetingManager"

/**
 * 加入房间响应回调
 */
internal class JoinRoomResponseHandler(
    private val isDirectJoin: Boolean,
    private val manager: MeetingManager,
    private val roomId: String,
    private val metadata: String?,
    private val isMicEnabled: Boolean,
    private val isCameraEnabled: Boolean,
    private val isSpeakerOn: Boolean,
    private val callback: ((Boolean, error: String) -> Unit)?
) : suspend (ArchResponse2<BaseResp<String>>) -> Unit {
    override suspend fun invoke(arch: ArchResponse2<BaseResp<String>>) {
        val response = arch.data
        if (arch.isSuccessful && response != null && response.isSuccessful()) {
            // Only a direct join opens a session here, as a non-group call with directJoin set;
            // otherwise only the URL and token are updated.
            if (isDirectJoin) {
                val callInfo = CallInfo(
                    ownUser = CallUser(manager.meetingConfig.userId, "", ""),
                    roomId = roomId, metadata = metadata, isSingle = true,
                    roomMode = manager.meetingConfig.mRoomMode,
                    micFlag = isMicEnabled, cameraFlag = isCameraEnabled, speakFlag = isSpeakerOn,
                    directJoin = true,
                )
                Logger.debug(TAG, callInfo.toString())
                // 调用会话模块提供的方法
                manager.callingService?.directJoinRoom(callInfo)
            }
            val roomToken = response.data
            Logger.debug(TAG, "Room joined successfully with ID: $roomId")
            val roomUrl = manager.liveClientParams.baseRoomUrl
            Logger.debug(TAG, "replace roomUrl as ${manager.liveClientParams.baseRoomUrl}")
            // 设置房间url
            manager.callingService?.updateCallInfo(roomUrl, roomToken)
            manager.dispatchJoinRoomEvent(JoinRoomEvent(JoinRoomState.ON_COMPLETE))
            callback?.invoke(true, "")
        } else {
            // Unlike the create handler, a body-level failure here still reports the transport's
            // errorMsg.
            Logger.error(TAG, "获取token失败：${arch.errorCode},msg:${arch.errorMsg}")
            manager.dispatchJoinRoomEvent(JoinRoomEvent(JoinRoomState.ON_FAILURE, arch.errorMsg))
            callback?.invoke(false, arch.errorMsg)
        }
    }

}
