/*
 * Shows a small popup menu anchored above a view, listing share and dial-invite entries, and
 * passes the tapped index to the caller's callback.
 */
package com.calrato.client.ui.view

import android.app.Activity
import com.calrato.client.R
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import android.view.Gravity
import android.view.View

class XPopInviteDialog(private val activity: Activity) {
    //默认不显示图形
    private val menuIconArr = intArrayOf()
    /**
     * Filled in init from string resources; the entry order defines the indices INVITE_SHARE and
     * INVITE_DIAL.
     */
    private val menuDataArr: Array<String>

    init {
        menuDataArr = arrayOf(
            activity.resources.getString(R.string.meeting_btm_opt_share),
            activity.resources.getString(R.string.meeting_invite_by_dial)
        )
    }

    private val popupWidth = AppUtil.dpToPx(activity.resources, 180)

    fun show(targetAnchor: View, onSelectItem: (which: Int) -> Unit) {
        // Built fresh on every call and destroyed on dismiss, placed above the anchor with a 10
        // offset, centred horizontally and without a dimmed background.
        val popupView = XPopup.Builder(activity)
            .hasShadowBg(false)
            .isViewMode(true)
            .isClickThrough(false)// 点击透传
            .isCenterHorizontal(true)// 是否强制View 在手机屏幕中水平居中显示
            .isDestroyOnDismiss(true) // 销毁释放资源
            .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
            .offsetY(10)
            .popupPosition(PopupPosition.Top)//手动指定弹窗的位置
            .atView(targetAnchor)
            .asAttachList(menuDataArr, menuIconArr, { position, _ ->
                onSelectItem(position)
            }, 0, 0, Gravity.START)
        popupView.show()
    }

    companion object {
        /**
         * These match the positions in menuDataArr that are passed to onSelectItem.
         */
        const val INVITE_SHARE = 0
        const val INVITE_DIAL = 1
    }
}
