/*
 * When CallingMgr fires its close-UI callback, posts message 1002 to the activity handler, as
 * DisconnectCollector does for removal or deletion.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.service.impl.CallingMgr

/**
 * 通话关闭监听器
 */
class CallingCloseListener(
    private val activity: MeetingActivity
) : CallingMgr.Companion.OnCloseUIListener {
    override fun onClose() {
        activity.mHandler.sendEmptyMessage(1002)
    }
}
