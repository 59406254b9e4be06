/*
 * Stand-in for XPopup's popup views (com.lxj.xpopup.core). XPopup is served only on JitPack, which
 * this build cannot reach, so this folder holds a small working replacement written from the
 * project's callers. A popup is a FrameLayout shown as the content of a plain Dialog whose window
 * gravity, offsets, size and dim come from the XPopup.Builder that made it. On the first show()
 * the layout of getImplLayoutId() is inflated into popupImplView and initPopupContent() runs.
 */
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

/** A centred popup, or a full-width one at the bottom when [bottom] is set (bottom list). */
open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var builder: XPopup.Builder? = null
    internal var bottom = false
    private var dialog: Dialog? = null
    private var contentReady = false

    lateinit var popupImplView: View
        private set

    protected open fun getImplLayoutId(): Int = 0

    protected open fun initPopupContent() {}

    fun show() {
        if (!contentReady) {
            contentReady = true
            if (getImplLayoutId() != 0) {
                popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
                addView(popupImplView)
            }
            initPopupContent()
        }
        val b = builder ?: XPopup.Builder(context)
        (parent as? ViewGroup)?.removeView(this)
        val d = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        d.setContentView(this)
        d.setCanceledOnTouchOutside(b.dismissOnTouchOutside)
        d.setOnDismissListener { (parent as? ViewGroup)?.removeView(this); dialog = null }
        val window = d.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.width = b.popupWidth
        lp.height = b.popupHeight
        place(lp, b)
        if (b.hasShadowBg) {
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            lp.dimAmount = 0.5f
        } else lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = lp
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    internal open fun place(lp: WindowManager.LayoutParams, b: XPopup.Builder) {
        lp.gravity = if (bottom) Gravity.BOTTOM else Gravity.CENTER
        if (bottom) lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}

/**
 * A popup next to the builder's atView: below it (above for PopupPosition.Top), moved away from it
 * by offsetY and sideways by offsetX, or centred on the screen with isCenterHorizontal.
 */
open class AttachPopupView(context: Context) : BasePopupView(context) {
    override fun place(lp: WindowManager.LayoutParams, b: XPopup.Builder) {
        val anchor = b.atView ?: return super.place(lp, b)
        val at = IntArray(2)
        anchor.getLocationOnScreen(at)
        measure(spec(lp.width), spec(lp.height))
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        lp.gravity = Gravity.TOP or if (b.isCenterHorizontal) Gravity.CENTER_HORIZONTAL else Gravity.START
        lp.x = if (b.isCenterHorizontal) b.offsetX else at[0] + b.offsetX
        lp.y = if (b.popupPosition == PopupPosition.Top) at[1] - measuredHeight - b.offsetY
        else at[1] + anchor.height + b.offsetY
    }

    private fun spec(size: Int) = if (size > 0) MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
}

/** A drawer along the right edge for PopupPosition.Right, else along the left edge. */
open class DrawerPopupView(context: Context) : BasePopupView(context) {
    override fun place(lp: WindowManager.LayoutParams, b: XPopup.Builder) {
        lp.gravity = if (b.popupPosition == PopupPosition.Right) Gravity.END else Gravity.START
    }
}
