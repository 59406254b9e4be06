/*
 * Converts an invite's success flag and error text into an InviteEvent, logs the outcome, and
 * dispatches the event through the given MeetingManager.
 */
package com.calrato.client

import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.InviteState
import com.calrato.client.utils.logger.Logger

private const val TAG = "MeetingManager"

/**
 * 创建房间后邀请完成的回调
 */
internal class CreateRoomInviteCallback(private val manager: MeetingManager) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorMsg: String) {
        if (isSuccess) {
            Logger.debug(TAG, "邀请成功")
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_COMPLETE))
        } else {
            Logger.error(TAG, "邀请失败 errorMsg:$errorMsg")
            // On failure the error text is carried by the ON_FAILURE event; on success it is
            // ignored.
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_FAILURE, errorMsg))
        }
    }

}
