/*
 * Asks the call view model to flip the camera, doing nothing when it is null.
 */
package com.calrato.client.service.impl

// 翻转摄像头的回调
internal class FlipCameraAction(private val dialog: CallingDialogV2) : () -> Unit {
    override fun invoke() {
        dialog.callingMgr.callViewModel?.flipCamera()
    }
}
