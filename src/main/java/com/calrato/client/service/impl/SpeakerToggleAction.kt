/*
 * Passes the views' current speakerIsOn flag to the call manager's audio switch.
 */
package com.calrato.client.service.impl

internal class SpeakerToggleAction(private val dialog: CallingDialogV2) : () -> Unit {
    override fun invoke() {
        dialog.callingMgr.switchAudio(dialog.views?.speakerIsOn!!)
    }
}
