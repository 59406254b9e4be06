/*
 * Stand-in for EasyWindow's floating window (com.hjq.window.EasyWindow and
 * OnWindowLifecycleCallback). EasyWindow is served only on JitPack, which this build cannot reach,
 * so this folder holds a small working replacement written from the project's callers, with only
 * the members they call. show() adds the content view through the WindowManager as an application
 * overlay window; cancel() removes it.
 */
package com.hjq.window

import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.hjq.window.draggable.MovingWindowDraggableRule

class EasyWindow<X : EasyWindow<X>> private constructor(context: Context) {
    internal val windowManager = context.getSystemService(WindowManager::class.java)!!
    internal val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
    )
    private var contentView: View? = null
    private var draggableRule: MovingWindowDraggableRule? = null
    private var lifecycleCallback: OnWindowLifecycleCallback? = null

    var isShowing = false
        private set

    fun setContentView(view: View) {
        contentView = view
    }

    fun setWindowLocation(gravity: Int, x: Int, y: Int) {
        params.gravity = gravity
        params.x = x
        params.y = y
        update()
    }

    fun setWindowDraggableRule(rule: MovingWindowDraggableRule) {
        draggableRule = rule
    }

    fun setOnWindowLifecycleCallback(callback: OnWindowLifecycleCallback) {
        lifecycleCallback = callback
    }

    fun show() {
        val view = contentView ?: return
        draggableRule?.start(this, view)
        windowManager.addView(view, params)
        isShowing = true
        lifecycleCallback?.onWindowShow(this)
    }

    fun cancel() {
        windowManager.removeView(contentView)
        isShowing = false
        lifecycleCallback?.onWindowCancel(this)
    }

    internal fun update() {
        if (isShowing) windowManager.updateViewLayout(contentView, params)
    }

    companion object {
        fun with(application: Application): EasyWindow<*> = EasyWindow<Nothing>(application)
    }
}

/** Told when the window is added and removed; both bodies are empty by default. */
interface OnWindowLifecycleCallback {
    fun onWindowShow(easyWindow: EasyWindow<*>) {}

    fun onWindowCancel(easyWindow: EasyWindow<*>) {}
}
