/*
 * Collects nullable errors: each non-null one is shown as a toast, and the view model's error is
 * then dismissed.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.utils.ToastUtils

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorToastCollector(private val activity: MeetingActivity) :
    FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        // Null means there is no pending error, so nothing is shown.
        value ?: return
        // A throwable with no message yields an empty toast.
        ToastUtils.showToast(activity, value.message ?: "")
        activity.viewModel.dismissError()
    }
}
