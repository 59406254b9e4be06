/*
 * Wraps the activity's onInviteClicked as a no-argument callback for the participants popup.
 */
package com.calrato.client.ui.meeting

internal class InviteClickedAction(private val activity: MeetingActivity) : () -> Unit {
    override fun invoke() {
        activity.onInviteClicked()
    }
}
