/*
 * Logs the outcome of an invite-to-room call, with both the boolean result and the error message,
 * at error level even on success.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.utils.logger.Logger

/**
 * 邀请结果回调
 */
internal object InviteResultLogger : (Boolean, String) -> Unit {
    override fun invoke(ret: Boolean, errorMsg: String) {
        Logger.error(BaseVMActivity.TAG, "inviteToRoom ret:$ret errorMsg:$errorMsg")
    }
}
