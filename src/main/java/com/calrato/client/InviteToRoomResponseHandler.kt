/*
 * Turns an invite API response into the caller's callback result after suspending for one second.
 */
package com.calrato.client

import com.calrato.client.http.repo.arch.ArchResponse2
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.arch.isSuccessful
import kotlinx.coroutines.delay

/**
 * 邀请接口响应回调
 */
internal class InviteToRoomResponseHandler(
    private val callback: ((Boolean, error: String) -> Unit)?
) : suspend (ArchResponse2<BaseResp<Any?>>) -> Unit {
    override suspend fun invoke(arch: ArchResponse2<BaseResp<Any?>>) {
        // 延迟一秒再处理结果
        delay(1000)
        val response = arch.data
        if (arch.isSuccessful && response != null && response.isSuccessful()) {
            callback?.invoke(true, "")
        } else {
            // When the transport succeeded but the body did not, the body's msg replaces the
            // transport error; if the body is null, an empty string is used.
            var error = arch.errorMsg
            if (arch.isSuccessful) {
                error = arch.data?.msg ?: ""
            }
            callback?.invoke(false, error)
        }
    }

}
