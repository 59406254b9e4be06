/*
 * Hands out read-only views of observable state, toggles a view's visibility, and switches a flow
 * to a nullable inner flow. The hide functions return the same object under a narrower type, so
 * callers can't push values but still see the owner's updates.
 */
package com.calrato.client.utils.exts

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * 隐藏可变的LiveData
 */
fun <T> MutableLiveData<T>.hide(): LiveData<T> {
    return this
}

fun <T> LiveData<T>.hide(): LiveData<T> {
    return this
}

fun <T> MutableStateFlow<T>.hide(): StateFlow<T> {
    return this
}

fun <T> Flow<T>.hide(): Flow<T> {
    return this
}

/**
 * 更改View显示状态
 */
fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * 如果是null就使用flowOf(null)，否则使用传进来的transform
 */
fun <T, R> Flow<T?>.flatMapLatestOrNull(
    transform: suspend (T) -> Flow<R?>
): Flow<R?> {
    // A null upstream value cancels the previous inner flow and emits a single null.
    return flatMapLatest { t ->
        t?.let { tt -> transform(tt) } ?: flowOf(null)
    }
}
