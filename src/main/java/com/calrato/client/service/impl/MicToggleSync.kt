/*
 * Logs each microphone state and syncs the microphone button to it.
 */
package com.calrato.client.service.impl

import com.calrato.client.utils.logger.Logger

/**
 - 麦克风开关状态与按钮保持一致
 */
internal class MicToggleSync(private val dialog: CallingDialogV2) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        Logger.debug("CallingDialogV2", "pvLocalView : micEnabled $enabled")
        // Skips setChecked when the button already matches; with null views the test passes, but
        // the safe call does nothing.
        if (dialog.views?.micIsOn?.isChecked != enabled) {
            dialog.views?.micIsOn?.setChecked(enabled)
        }
    }
}
