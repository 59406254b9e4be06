/*
 * Base of the SDK's screens: inflates the view binding as content, hides the system bars when
 * the screen asks for full screen, then sets up the toolbar and the screen's UI and data. It also
 * shows a loading dialog and hides the keyboard.
 */
package com.calrato.client.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.calrato.client.databinding.ProgressDialogBinding

abstract class BaseVMActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        const val TAG = "BaseVMActivity"
    }

    lateinit var views: VB
        private set

    private var loading: Dialog? = null

    abstract fun getBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = getBinding()
        setContentView(views.root)
        if (isFullScreen()) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        }
        setupToolbar()
        initUiAndData()
    }

    open fun isFullScreen(): Boolean = false

    open fun setupToolbar() {}

    open fun initUiAndData() {}

    fun showLoading() {
        loading = loading ?: Dialog(this).apply {
            setContentView(ProgressDialogBinding.inflate(layoutInflater).root)
            setCancelable(false)
        }
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun hideKeyboard(view: View) {
        getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
