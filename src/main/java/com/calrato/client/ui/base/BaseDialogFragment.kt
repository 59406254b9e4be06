/*
 * Provides a base for view-binding dialog fragments. Subclasses supply the binding and the dialog
 * setup, and can use shared helpers for full-screen windows and for guarded show and dismiss.
 * setupDialogParam runs in onCreate. onCreateDialog then stores the dialog in mDialog, and
 * onCreateView inflates the binding, which is cleared again when the view is destroyed. Exceptions
 * from show and dismiss are logged and not rethrown.
 */
package com.calrato.client.ui.base

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.calrato.client.utils.logger.Logger

/**
 * @note 界面,适配全面屏,沉浸式状态栏
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    companion object {
        /**
         * Every subclass is added to the FragmentManager under this same tag.
         */
        private var TAG = "BaseDialogFragment"
    }

    private var _binding: VB? = null
    /**
     * Returns null before onCreateView and after onDestroyView, so callers must handle the null
     * case.
     */
    val views: VB? get() = _binding

    /**
     * Reading this before onCreateDialog has run throws UninitializedPropertyAccessException.
     */
    lateinit var mDialog: Dialog

    abstract fun setupDialogParam()

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog and onCreateView, so neither mDialog nor views is available
        // here.
        setupDialogParam()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getBinding(inflater, container)
        return views?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        return mDialog
    }

    @CallSuper
    override fun onDestroyView() {
        // Cleared before super so that views already returns null during the rest of the teardown.
        _binding = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
    }

    open fun onShowing() {

    }

    open fun onDismissing() {

    }

    fun setFullScreen(window: Window) {
        // On API 30 and above this only lets the content draw behind the system bars and does not
        // hide them. Below API 30 the flags hide both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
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

    /**
     * DialogFragment.show commits the transaction asynchronously, so onShowing runs before the
     * view exists. If show throws, onShowing is skipped and a null exception message is logged as
     * an empty string.
     */
    fun show(supportFragmentManager: FragmentManager) {
        try {
            super.show(supportFragmentManager, TAG)
            this@BaseDialogFragment.onShowing()
        } catch (e: Exception) {
            Logger.error(TAG, e.message ?: "", e)
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            Logger.error(TAG, e.message ?: "", e)
        }
    }
}
