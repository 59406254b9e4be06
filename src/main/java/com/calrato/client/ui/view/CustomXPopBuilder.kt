/*
 * Wraps XPopup builder calls for one Activity so every kind of popup gets the same base setup: a
 * corner radius of 10, destruction on dismiss, a dark theme that follows the system, and status
 * and navigation bars declared only in portrait. Each method reads the theme and orientation at
 * call time, configures a fresh builder and shows the popup at once. Nothing is kept between calls
 * except the activity.
 */
package com.calrato.client.ui.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

class CustomXPopBuilder( private val activity: Activity) {

    /**
     * show pop view
     * @param targetAnchor  anchor to show popup view
     * @param popupView Pop up custom view
     * @param windowWidth Pop up window  width
     * @param windowHeight Pop up window  height
     * */
    fun attachShow(
        targetAnchor: View,
        popupView:
        BasePopupView,
        windowWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        windowHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        offSetX: Int = 0,
        offSetY: Int = 0
    ) {
        // Theme and orientation are read on every call rather than cached, so a popup opened after
        // a rotation or a theme change matches the current state.
        val isSystemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        // Anchored popup in view mode with no dimmed background. It opens below targetAnchor with
        // a 300 ms scroll-and-fade animation, and the offsets shift it from the anchor. Dragging
        // is off, and in landscape XPopup is told neither system bar is present.
        val mPopBuilder = XPopup.Builder(activity)
            .hasShadowBg(false)
            .isViewMode(true)
            .isClickThrough(false)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .animationDuration(300)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBar(!isLandscape)
            .hasNavigationBar(!isLandscape)
            .offsetY(offSetY)
            .offsetX(offSetX)
            .popupWidth(windowWidth)
            .popupHeight(windowHeight)
            .borderRadius(10f)
            .enableDrag(false)
            .isDarkTheme(isSystemDarkTheme)
            .atView(targetAnchor)
        // Because isDestroyOnDismiss is set, XPopup destroys popupView once it is dismissed, so
        // each call needs a new popup instance.
        mPopBuilder.asCustom(popupView).show()
    }

    /**
     * Display drawer
     * */
    fun showDrawer(
        popupView: BasePopupView,
        windowWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        windowHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        position: PopupPosition = PopupPosition.Right
    ) {
        val isSystemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        // Drawer with a dimmed background that opens from the given side, the right by default.
        // autoFocusEditText(false) keeps any EditText inside from taking focus and raising the
        // keyboard when the drawer opens.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isViewMode(false)
            .isClickThrough(false)
            .autoFocusEditText(false)
            .isDestroyOnDismiss(true)
            .popupPosition(position)
            .hasStatusBarShadow(false)
            .hasStatusBar(!isLandscape)
            .hasNavigationBar(!isLandscape)
            .popupWidth(windowWidth)
            .popupHeight(windowHeight)
            .isDarkTheme(isSystemDarkTheme)
            .borderRadius(10f)
            .asCustom(popupView)
            .show()
    }

    /**
     * Display confirm layout popup
     * @param title  Title
     * @param content  Text content
     * @param cancelBtnText The text of the Cancel button
     * @param confirmBtnText The text of the confirm button
     * @param confirmListener Confirm the listening event
     * @param cancelListener Cancellation of the listening event
     * @param isHideCancel Whether to hide the cancel button, the default is false
     * */
    fun showConfirm(
        title: CharSequence,
        content: CharSequence,
        cancelBtnText: CharSequence,
        confirmBtnText: CharSequence,
        confirmListener: OnConfirmListener,
        cancelListener: OnCancelListener? = null,
        isHideCancel: Boolean = false
    ) {
        val isSystemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        // Touching outside does not dismiss this dialog, so the user must press a button.
        // cancelListener may be null, and isHideCancel set to true leaves only the confirm button.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isViewMode(false)
            .isClickThrough(false)
            .dismissOnTouchOutside(false)
            .autoFocusEditText(false)
            .isDestroyOnDismiss(true)
            .hasStatusBarShadow(false)
            .hasStatusBar(!isLandscape)
            .hasNavigationBar(!isLandscape)
            .borderRadius(10f)
            .isDarkTheme(isSystemDarkTheme)
            .asConfirm(title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel)
            .show()
    }

    /**
     * Input confirm popup
     * @param title  Title
     * @param content   Content text
     * @param inputContent Input box is content
     * @param hint  The input box prompts the text
     * @param confirmListener  Click the confirm event to listen
     * */
    fun showInputConfirm(
        title: CharSequence,
        content: CharSequence,
        inputContent: CharSequence,
        hint: CharSequence,
        confirmListener: OnInputConfirmListener
    ) {
        val isSystemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        // Unlike showConfirm, this dialog keeps the builder's default for touches outside.
        // inputContent fills the box in advance, hint shows while it is empty, and confirmListener
        // receives the typed text.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isViewMode(false)
            .isClickThrough(false)
            .autoFocusEditText(false)
            .isDestroyOnDismiss(true)
            .hasStatusBarShadow(false)
            .hasStatusBar(!isLandscape)
            .hasNavigationBar(!isLandscape)
            .borderRadius(10f)
            .isDarkTheme(isSystemDarkTheme)
            .asInputConfirm(title, content, inputContent, hint, confirmListener,)
            .show()
    }

    /**
     * Displays the list of incoming data as options
     * @param title  List title
     * @param dataArr List of options to display
     * @param listener Item click events
     * */
    fun showChoiceList(
        title: CharSequence,
        dataArr: Array<String>,
        listener: OnSelectListener
    ) {
        val isSystemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        // Bottom list that touching outside does not dismiss. listener receives the position and
        // text of the tapped entry from dataArr.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isViewMode(false)
            .isClickThrough(false)
            .dismissOnTouchOutside(false)
            .autoFocusEditText(false)
            .isDestroyOnDismiss(true)
            .hasStatusBar(!isLandscape)
            .hasNavigationBar(!isLandscape)
            .borderRadius(10f)
            .isDarkTheme(isSystemDarkTheme)
            .asBottomList(title, dataArr, listener)
            .show()
    }
}
