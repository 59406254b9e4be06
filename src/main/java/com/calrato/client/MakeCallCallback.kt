/*
 * Turns a makeCall response into a success flag and error text for the optional callback, logging
 * either outcome. Success needs both the transport result and the body's own flag; a null callback
 * only skips the notification.
 */
package com.calrato.client

import com.calrato.client.http.repo.arch.ArchResponse2
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.delay

internal class MakeCallCallback(private val callback: ((isSuccess: Boolean, errorMsg: String) -> Unit)?) :
    suspend (ArchResponse2<BaseResp<Any?>>) -> Unit {
    override suspend operator fun invoke(response: ArchResponse2<BaseResp<Any?>>) {
        // Suspends one second first, so the callback never fires sooner than that after invoke.
        delay(1000)

        val errorMsg: String

        val data: BaseResp<Any?>? = response.data
        if (response.isSuccessful && data != null && data.isSuccessful()) {
            errorMsg = ""
            Logger.error("MeetingManager", "makeCall 成功")
            callback?.invoke(true, errorMsg)
        } else {
            // A transport failure takes precedence with its errorMsg; otherwise the body's msg is
            // used, or empty text when body or msg is null.
            errorMsg = when {
                !response.isSuccessful -> response.errorMsg
                data == null || data.msg == null -> ""
                else -> data.msg
            }
            Logger.error("MeetingManager", "makeCall 失败：$errorMsg")
            callback?.invoke(false, errorMsg)
        }
    }
}
