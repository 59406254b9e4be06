/*
 * When CallingMgr fires its close-UI callback, posts MSG_FINISH to the activity handler, as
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
        activity.mHandler.sendEmptyMessage(MeetingActivity.MSG_FINISH)
    }
}
