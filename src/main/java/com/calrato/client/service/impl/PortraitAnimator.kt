/*
 * Animates the remote video view to the float-window size, swapping width and height when the
 * picture is landscape.
 */
package com.calrato.client.service.impl

import com.calrato.client.R

/**
 根据 pvRemoteView 画面方向调整其尺寸
 */
internal class PortraitAnimator(private val dialog: CallingDialogV2) : suspend (Boolean) -> Unit {
    override suspend fun invoke(portrait: Boolean) {
        val width = dialog.requireContext().resources.getDimensionPixelSize(R.dimen.calling_float_width)
        val height = dialog.requireContext().resources.getDimensionPixelSize(R.dimen.calling_float_height)
        // With width 120 and height 160, landscape animates to 160 by 120.
        val (nw, nh) = if (portrait) {
            Pair(width, height)   // 竖起的
        } else {
            Pair(height, width)   // 横着的
        }
        // Views and pvRemoteView must be set before this runs.
        dialog.callingMgr.animateViewSize(dialog.views?.pvRemoteView!!, nw, nh)
    }
}
