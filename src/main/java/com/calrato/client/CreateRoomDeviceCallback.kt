/*
 * Reports the result of calling one device after room creation as an InviteEvent on the
 * MeetingManager, without logging; errorMsg is forwarded only on failure.
 */
package com.calrato.client

import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.InviteState

/**
 * 创建房间后呼叫设备完成的回调
 */
internal class CreateRoomDeviceCallback(private val manager: MeetingManager) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorMsg: String) {
        if (isSuccess) {
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_COMPLETE))
        } else {
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_FAILURE, errorMsg))
        }
    }

}
