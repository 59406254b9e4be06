/*
 * Callback that ignores its Boolean argument and asks the call manager to exit the call.
 */
package com.calrato.client.service.impl

internal class ExitCallingAfterDeleteRoom(private val dialog: CallingDialogV2) : (Boolean) -> Unit {

    override fun invoke(deleted: Boolean) {
        dialog.callingMgr.tryExitCalling()
    }
}
