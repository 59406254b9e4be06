/*
 * Checks or unchecks the speaker button with each emitted value, and does nothing while views are
 * null.
 */
package com.calrato.client.service.impl

import kotlinx.coroutines.flow.FlowCollector

// 根据主讲人是否存在同步扬声器按钮
internal class SpeakerToggleCollector(private val dialog: CallingDialogV2) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        dialog.views?.speakerIsOn?.setChecked(value)
    }
}
