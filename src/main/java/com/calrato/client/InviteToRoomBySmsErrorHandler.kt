/*
 * Catch handler for the SMS invite flow: it logs the throwable and emits nothing downstream.
 */
package com.calrato.client

import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "MeetingManager"

/**
 * 短信邀请接口失败回调
 */
internal val InviteToRoomBySmsErrorHandler: suspend FlowCollector<List<Pair<String, String?>>>.(throwable: Throwable) -> Unit =
    { Logger.error(TAG, "邀请出错", it) }
