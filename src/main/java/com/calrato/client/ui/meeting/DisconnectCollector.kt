/*
 * Reacts to room disconnect reasons. A server shutdown makes the view model reconnect. Participant
 * removal or room deletion posts MSG_FINISH to the activity handler. Null and all other reasons
 * are ignored.
 */
package com.calrato.client.ui.meeting

import io.livekit.android.events.DisconnectReason

import kotlinx.coroutines.flow.FlowCollector

/**
 * Disconnect 事件收集器
 */
internal class DisconnectCollector(private val activity: MeetingActivity) :
    FlowCollector<DisconnectReason?> {
    override suspend fun emit(reason: DisconnectReason?) {
        reason ?: return
        when (reason) {
            DisconnectReason.SERVER_SHUTDOWN -> {
                activity.viewModel.reconnect()
            }

            DisconnectReason.PARTICIPANT_REMOVED -> {
                activity.mHandler.sendEmptyMessage(MeetingActivity.MSG_FINISH)
            }

            DisconnectReason.ROOM_DELETED -> {
                activity.mHandler.sendEmptyMessage(MeetingActivity.MSG_FINISH)
            }

            else -> {}
        }
    }
}
