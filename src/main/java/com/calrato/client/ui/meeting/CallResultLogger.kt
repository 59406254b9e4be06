/*
 * Logs a makeCall result and its error message at error level, success included, and takes no
 * other action on failure.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.utils.logger.Logger

/**
 * 通话结果回调
 */
internal object CallResultLogger : (Boolean, String) -> Unit {
    override fun invoke(ret: Boolean, errorMsg: String) {
        Logger.error(BaseVMActivity.TAG, "makeCall ret:$ret errorMsg:$errorMsg")
    }
}
