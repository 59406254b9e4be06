/*
 * Maps a chosen option index to an invite path: 0 calls onInviteClicked, 1 invites by phone, and
 * any other index is ignored.
 */
package com.calrato.client.ui.meeting

/**
 * 邀请选项选择器
 */
internal class InviteOptionSelector(private val activity: MeetingActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        when (which) {
            0 -> activity.onInviteClicked()
            1 -> activity.onInviteByPhoneClick()
        }
    }
}
