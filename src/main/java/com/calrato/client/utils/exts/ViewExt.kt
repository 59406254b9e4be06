/*
 * Shorthand setters for click and long-click listeners, plus two ways to run a click action. Each
 * setter replaces any listener the view already had.
 */
package com.calrato.client.utils.exts

import android.view.View
import com.calrato.client.utils.OnDedrepClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.view.clicks

/**
 * 点击事件
 * 免去 click-> 逻辑
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * 长按事件
 * 免去 longClick-> 逻辑
 */
fun View.onLongClick(action: () -> Unit) {
    setOnLongClickListener {
        action()
        // Returning true marks the long press as consumed, so no regular click follows it.
        return@setOnLongClickListener true
    }
}

fun View.debouncedClicks(onClicked: () -> Unit, lifecycleScope: CoroutineScope) {
    // Clicks are collected in the given scope and stop when that scope is cancelled; a burst of
    // taps runs the action once, 500 ms after the last.
    clicks()
        .debounce(500)
        .onEach { onClicked() }
        .launchIn(lifecycleScope)
}

fun View.debouncedClicks(onClicked: () -> Unit) {
    setOnClickListener(object : OnDedrepClickListener() {
        override fun click(v: View?) {
            onClicked()
        }
    })
}
