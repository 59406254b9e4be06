/*
 * Provides a base for view-binding dialogs that build their content during construction and keep a
 * shared record of open dialogs so that all of them can be closed at once. The constructor runs
 * setupDialogParam, getBinding, setContentView, initListener and initDatas in that order. show and
 * dismiss add an instance to the shared stack or remove it, and dismissAll empties the stack.
 * setFullScreen is a helper that subclasses can call to stretch the window and hide the system
 * bars.
 */
package com.calrato.client.ui.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import java.util.Stack

abstract class BaseDialog<VB : ViewBinding>(context: Context, themeResId: Int) : Dialog(context, themeResId), DialogInterface {

    companion object {
        /**
         * Holds every instance shown through show() and not yet dismissed. An instance is added
         * only if it was not already showing, so it appears at most once.
         */
        private val dialogs = Stack<Dialog>()

        /**
         * Walks the stack from the first dialog shown to the last, removes each entry through the
         * iterator, and only then dismisses it.
         */
        fun dismissAll() {
            val iterator = dialogs.iterator()
            while (iterator.hasNext()) {
                val dialog = iterator.next()
                iterator.remove()
                dialog.dismiss()
            }
        }
    }

    private var _binding: VB? = null
    /**
     * Throws NullPointerException until getBinding has returned, so setupDialogParam must not use
     * it.
     */
    val views: VB get() = _binding!!

    init {
        // Runs while the base constructor is still executing, so subclass overrides are called
        // before the subclass's own property initializers have run.
        onCreate()
    }

    private fun onCreate() {
        setupDialogParam()
        _binding = getBinding(LayoutInflater.from(context))
        setContentView(views.root)
        initListener()
        initDatas()
    }

    open fun initListener() {

    }

    open fun initDatas() {

    }

    abstract fun getBinding(layoutInflater: LayoutInflater): VB

    abstract fun setupDialogParam()

    override fun show() {
        try {
            // Skipping an already visible dialog keeps it from being pushed onto the stack twice.
            // If super.show throws, the dialog is not recorded.
            if (!isShowing) {
                super.show()
                dialogs.add(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            // Does nothing when the dialog is not showing, so a second call leaves the stack
            // unchanged.
            if (isShowing) {
                super.dismiss()
                dialogs.remove(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFullScreen(window: Window) {
        window.attributes = window.attributes.apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        // 适配安卓11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.decorView.windowInsetsController?.hide(WindowInsetsCompat.Type.statusBars())
            window.decorView.windowInsetsController?.hide(WindowInsetsCompat.Type.navigationBars())
            window.decorView.windowInsetsController?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        } else {
            //设置全屏显示
            //隐藏底部导航栏
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
