/*
 * Leaves the call when a remote leave message arrives while one participant remains.
 */
package com.calrato.client.service.impl

import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot

// 对方挂掉电话时 收到的通知
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class LeavedMsgCollector(private val callVM: CallViewModel, private val dialog: CallingDialogV2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // combine re-emits when either flow changes. filterNot passes only a non-empty message
        // together with exactly one participant, so the same message with two participants, or
        // with none, is dropped. debounce(100) then waits until the pair has been unchanged for
        // 100 ms before the call exits.
        callVM.remoteLeavedMsg.combine(callVM.participants) { message, participants -> Pair(message, participants) }
            .distinctUntilChanged()
            .filterNot { it.first.isNullOrEmpty() || it.second.isEmpty() || it.second.size > 1 }
            .debounce(100).collect { dialog.callingMgr.tryExitCalling() }
    }
}
