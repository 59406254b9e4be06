/*
 * Logs each camera state and syncs the camera button to it.
 */
package com.calrato.client.service.impl

import com.calrato.client.utils.logger.Logger

/**
 - 摄像头开关状态与按钮保持一致
 */
internal class CameraToggleSync(private val dialog: CallingDialogV2) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        Logger.debug("CallingDialogV2", "pvLocalView : cameraEnabled $enabled")
        // Skips setChecked when the button already matches; with null views the test passes, but
        // the safe call does nothing.
        if (dialog.views?.cameraIsOn?.isChecked != enabled) {
            dialog.views?.cameraIsOn?.setChecked(enabled)
        }
    }
}
