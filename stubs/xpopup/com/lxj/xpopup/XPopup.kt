/*
 * Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup and its Builder). XPopup is served only
 * on JitPack, which this build cannot reach, so this folder holds a small working replacement
 * written from the project's callers, with only the members they call. The builder keeps every
 * setting; shadow, touch outside, position, offsets, size, atView, isCenterHorizontal, dark theme,
 * corner radius and auto focus change what is shown, the others are only stored. The confirm,
 * input and list popups are built in code.
 */
package com.lxj.xpopup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

object XPopup {

    class Builder(private val context: Context) {
        internal var hasShadowBg = true
        internal var viewMode = false
        internal var clickThrough = false
        internal var destroyOnDismiss = false
        internal var animation: PopupAnimation? = null
        internal var duration = 0
        internal var popupPosition: PopupPosition? = null
        internal var statusBar = true
        internal var navigationBar = true
        internal var statusBarShadow = false
        internal var offsetX = 0
        internal var offsetY = 0
        internal var popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var radius = 0f
        internal var drag = true
        internal var darkTheme = false
        internal var atView: View? = null
        internal var autoFocus = true
        internal var dismissOnTouchOutside = true
        internal var isCenterHorizontal = false

        fun hasShadowBg(value: Boolean) = apply { hasShadowBg = value }
        fun isViewMode(value: Boolean) = apply { viewMode = value }
        fun isClickThrough(value: Boolean) = apply { clickThrough = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { destroyOnDismiss = value }
        fun popupAnimation(value: PopupAnimation) = apply { animation = value }
        fun animationDuration(value: Int) = apply { duration = value }
        fun popupPosition(value: PopupPosition) = apply { popupPosition = value }
        fun hasStatusBar(value: Boolean) = apply { statusBar = value }
        fun hasNavigationBar(value: Boolean) = apply { navigationBar = value }
        fun hasStatusBarShadow(value: Boolean) = apply { statusBarShadow = value }
        fun offsetX(value: Int) = apply { offsetX = value }
        fun offsetY(value: Int) = apply { offsetY = value }
        fun popupWidth(value: Int) = apply { popupWidth = value }
        fun popupHeight(value: Int) = apply { popupHeight = value }
        fun borderRadius(value: Float) = apply { radius = value }
        fun enableDrag(value: Boolean) = apply { drag = value }
        fun isDarkTheme(value: Boolean) = apply { darkTheme = value }
        fun atView(value: View) = apply { atView = value }
        fun autoFocusEditText(value: Boolean) = apply { autoFocus = value }
        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }
        fun isCenterHorizontal(value: Boolean) = apply { isCenterHorizontal = value }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.builder = this }

        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?,
            confirmBtnText: CharSequence?, confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?, isHideCancel: Boolean
        ): BasePopupView = confirm(title, content, null, cancelBtnText, confirmBtnText, isHideCancel,
            { confirmListener?.onConfirm() }, cancelListener)

        fun asInputConfirm(
            title: CharSequence?, content: CharSequence?, inputContent: CharSequence?,
            hint: CharSequence?, inputConfirmListener: OnInputConfirmListener?
        ): BasePopupView {
            val input = EditText(context)
            input.setText(inputContent)
            input.hint = hint
            input.setTextColor(textColor())
            // Only focus is requested here and the soft keyboard is never opened, unlike XPopup,
            // whose autoFocusEditText setting also shows the keyboard when the input popup
            // appears.
            if (autoFocus) input.requestFocus()
            return confirm(title, content, input, context.getText(android.R.string.cancel),
                context.getText(android.R.string.ok), false,
                { inputConfirmListener?.onConfirm(input.text.toString()) }, null)
        }

        fun asBottomList(title: CharSequence?, data: Array<out String?>, selectListener: OnSelectListener?): BasePopupView {
            val popup = BasePopupView(context)
            popup.bottom = true
            return list(popup, title, data, null, Gravity.CENTER, selectListener)
        }

        /** The two layout ids (the project passes 0) are not supported: rows are built in code. */
        fun asAttachList(
            data: Array<out String?>, iconIds: IntArray?, selectListener: OnSelectListener?,
            bindLayoutId: Int, bindItemLayoutId: Int, contentGravity: Int
        ): BasePopupView = list(AttachPopupView(context), null, data, iconIds, contentGravity, selectListener)

        private fun confirm(
            title: CharSequence?, content: CharSequence?, input: EditText?, cancelText: CharSequence?,
            confirmText: CharSequence?, hideCancel: Boolean, onConfirm: () -> Unit, cancelListener: OnCancelListener?
        ): BasePopupView {
            val popup = BasePopupView(context)
            val buttons = LinearLayout(context)
            buttons.gravity = Gravity.END
            if (!hideCancel) buttons.addView(text(cancelText).apply {
                setOnClickListener { popup.dismiss(); cancelListener?.onCancel() }
            })
            buttons.addView(text(confirmText).apply { setOnClickListener { popup.dismiss(); onConfirm() } })
            return asCustom(popup.apply { addView(panel(title(title), text(content), input, buttons)) })
        }

        private fun list(
            popup: BasePopupView, title: CharSequence?, data: Array<out String?>, icons: IntArray?,
            rowGravity: Int, selectListener: OnSelectListener?
        ): BasePopupView {
            val rows = data.mapIndexed { i, s ->
                text(s).apply {
                    gravity = rowGravity
                    icons?.getOrNull(i)?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                    setOnClickListener { popup.dismiss(); selectListener?.onSelect(i, s) }
                }
            }
            return asCustom(popup.apply { addView(panel(title(title), *rows.toTypedArray())) })
        }

        /** A vertical card in the theme's colours with the builder's corner radius. */
        private fun panel(vararg views: View?) = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(if (darkTheme) Color.rgb(40, 40, 40) else Color.WHITE)
                cornerRadius = radius
            }
            views.filterNotNull().forEach { addView(it) }
        }

        private fun title(s: CharSequence?) = if (s.isNullOrEmpty()) null
        else text(s).apply { textSize = 18f; setTypeface(typeface, Typeface.BOLD) }

        private fun text(s: CharSequence?) = TextView(context).apply {
            text = s
            textSize = 16f
            setTextColor(textColor())
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            setPadding(pad * 2, pad, pad * 2, pad)
            if (s.isNullOrEmpty()) visibility = View.GONE
        }

        private fun textColor() = if (darkTheme) Color.WHITE else Color.BLACK
    }
}
