/*
 * Initializes the speaker button on each non-null room-connected message, then mirrors
 * primary-speaker presence onto it.
 */
package com.calrato.client.service.impl

import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 连接成功后 primarySpeaker 状态的改变
 */
internal class SpeakerStateCollector(
    private val callVM: CallViewModel,
    private val dialog: CallingDialogV2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 房间链接成功事件
        callVM.roomConnectedMsg
            .filterNotNull()   // 过滤掉空数据
            .collect(SpeakerInitializer(dialog)) //  初始化扬声器按钮
        // This runs only after the first collect returns, since collect suspends until its flow
        // completes.
        ParticipantPresenceFlow(callVM.primarySpeaker).collect(
            SpeakerToggleCollector(dialog)   // 同步扬声器按钮
        )
    }
}
