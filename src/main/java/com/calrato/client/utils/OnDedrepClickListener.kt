/*
 * A click listener that drops a click coming within 500 ms of the last one it passed on.
 */
package com.calrato.client.utils

import android.os.SystemClock
import android.view.View

abstract class OnDedrepClickListener : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < 500) return
        lastClick = now
        click(v)
    }

    abstract fun click(v: View?)
}
