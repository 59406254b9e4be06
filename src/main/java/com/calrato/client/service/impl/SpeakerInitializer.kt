/*
 * Initializes the speaker from the speaker button on each emission, ignoring the emitted string.
 */
package com.calrato.client.service.impl

import kotlinx.coroutines.flow.FlowCollector

// 初始化扬声器按钮
internal class SpeakerInitializer(private val dialog: CallingDialogV2) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        dialog.callingMgr.initSpeaker(dialog.views?.speakerIsOn!!)
    }
}
