/*
 * Shows toasts from any thread: the toast is posted to the main looper.
 */
package com.calrato.client.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {

    private val handler = Handler(Looper.getMainLooper())

    fun showToast(context: Context, msg: String) = show(context, msg, Toast.LENGTH_LONG)

    fun shortToast(context: Context?, msg: String?) {
        if (context != null && msg != null) show(context, msg, Toast.LENGTH_SHORT)
    }

    private fun show(context: Context, msg: String, duration: Int) {
        handler.post { Toast.makeText(context.applicationContext, msg, duration).show() }
    }
}
