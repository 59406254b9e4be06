/*
 * Reports the result of calling one device after room creation as an InviteEvent on the
 * MeetingManager, without logging; p2 is forwarded only on failure.
 */
package com.calrato.client

import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.InviteState

/**
 * 创建房间后呼叫设备完成的回调
 */
internal class CreateRoomDeviceCallback(private val manager: MeetingManager) : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {
        if (p1) {
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_COMPLETE))
        } else {
            manager.dispatchInviteEvent(InviteEvent(InviteState.ON_FAILURE, p2))
        }
    }

}
