/*
 * Animates the floating remote view to landscape or portrait size, using one pair of dimensions.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.R

class FloatSizeAnimator(private val activity: MeetingActivity) {

    fun animate(isWideScreen: Boolean) {
        val wideWidth = activity.resources.getDimensionPixelSize(R.dimen.calling_float_width)
        val wideHeight = activity.resources.getDimensionPixelSize(R.dimen.calling_float_height)
        // Portrait swaps the pair: with a 160 by 90 float size, false gives 90 wide by 160 high.
        val width = if (isWideScreen) wideWidth else wideHeight
        val height = if (isWideScreen) wideHeight else wideWidth

        activity.callingMgr.animateViewSize(activity.views.pvRemoteView, width, height)
    }
}
