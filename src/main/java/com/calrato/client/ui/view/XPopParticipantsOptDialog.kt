/*
 * Builds the per-participant action menu for a meeting and shows it as an XPopup attach list
 * anchored to a view. At construction the menu codes are chosen from whether the current user is
 * owner, the target's isAdmin and isDeafness flags, and the participant's microphone and camera
 * state. The ordered codes are then turned into labels. On a tap, show maps the clicked position
 * back to its code, so the caller works with stable codes and not positions.
 */
package com.calrato.client.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.calrato.client.R
import com.calrato.client.bean.ParticipantMetaBean
import com.calrato.client.bean.PopupClickEventData
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.XPopup
import io.livekit.android.room.participant.Participant

class XPopParticipantsOptDialog(
    private val context: Context,
    participant: Participant?,
    itemMetadata: ParticipantMetaBean?,
    currentIsOwner: Boolean
) {
    /**
     * Maps each action code to its label string. Every code appended to realMenuOptList has an
     * entry here, so the label lookup never yields null.
     */
    private val optMap =
        mapOf(
            PopupClickEventData.OPT_MAIN to context.getString(R.string.meeting_participant_opt_main),
            PopupClickEventData.OPT_REQ_MIC_OFF to context.getString(R.string.meeting_participant_opt_req_mic_off),
            PopupClickEventData.OPT_REQ_MIC to context.getString(R.string.meeting_participant_opt_req_mic),
            PopupClickEventData.OPT_REQ_CAMERA_OFF to context.getString(R.string.meeting_participant_opt_req_camera_off),
            PopupClickEventData.OPT_REQ_CAMERA to context.getString(R.string.meeting_participant_opt_req_camera),
            PopupClickEventData.OPT_DEAFNESS to context.getString(R.string.meeting_participant_opt_mute),
            PopupClickEventData.OPT_DEAFNESS_OFF to context.getString(R.string.meeting_participant_opt_mute_off),
            PopupClickEventData.OPT_RENAME to context.getString(R.string.meeting_participant_opt_rename),
            PopupClickEventData.OPT_REMOVE to context.getString(R.string.meeting_participant_opt_remove),
            PopupClickEventData.OPT_SET_OWNER to context.getString(R.string.meeting_participant_opt_owner)
        )

    /**
     * A missing itemMetadata counts as not admin, so an owner still gets the owner-only actions
     * for that participant.
     */
    private val isItemAdmin = itemMetadata?.isAdmin() ?: false
    private val isItemDeafness = itemMetadata?.isDeafness ?: false
    /**
     * Ordered action codes whose positions match menuDataArr. It must be declared before
     * menuDataArr, because property initializers run top to bottom and the run block below appends
     * to it.
     */
    private val realMenuOptList = mutableListOf<Int>()
    /**
     * Left empty, so the menu shows text only.
     */
    private val menuIconArr = intArrayOf()
    /**
     * Evaluated once at construction, so later mic or camera changes are not reflected. Example: a
     * non-owner viewing a participant with mic on and camera off gets [111, 102, 104].
     */
    private val menuDataArr = run {
        // 操作人为管理员才显示此操作
        if (currentIsOwner) {
            realMenuOptList.add(PopupClickEventData.OPT_MAIN)
            // 不是主持人才显示此操作
            if (!isItemAdmin) {
                realMenuOptList.add(PopupClickEventData.OPT_SET_OWNER)
            }
        }
        // 是否打开麦克风
        if (participant?.isMicrophoneEnabled() == true) {
            realMenuOptList.add(PopupClickEventData.OPT_REQ_MIC_OFF)
        } else {
            realMenuOptList.add(PopupClickEventData.OPT_REQ_MIC)
        }
        // 是否打开摄像头
        if (participant?.isCameraEnabled() == true) {
            realMenuOptList.add(PopupClickEventData.OPT_REQ_CAMERA_OFF)
        } else {
            realMenuOptList.add(PopupClickEventData.OPT_REQ_CAMERA)
        }
        // 不是主持人才显示此操作
        if (currentIsOwner && !isItemAdmin) {
            if (isItemDeafness) {
                realMenuOptList.add(PopupClickEventData.OPT_DEAFNESS_OFF)
            } else {
                realMenuOptList.add(PopupClickEventData.OPT_DEAFNESS)
            }
        }
        // 修改姓名，都拥有
        realMenuOptList.add(PopupClickEventData.OPT_RENAME)
        // 不是主持人才显示此操作
        if (currentIsOwner && !isItemAdmin) {
            realMenuOptList.add(PopupClickEventData.OPT_REMOVE)
        }
        // map keeps the list order, so label i belongs to code realMenuOptList[i].
        realMenuOptList.map { optMap[it] }.toTypedArray()
    }

    /**
     * onSelectItem receives an action code such as 105, not the clicked position.
     */
    fun show(targetAnchor: View, onSelectItem: (Int) -> Unit) {
        val systemDarkTheme = AppUtil.isSystemDarkTheme(context)
        val isLandscape = AppUtil.isLandscape(context)
        val pop =
            XPopup
                .Builder(context)
                .hasShadowBg(false)
                .isViewMode(false)
                .isClickThrough(false)
                .isCenterHorizontal(true)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .isDarkTheme(systemDarkTheme)
                .atView(targetAnchor)
                .asAttachList(menuDataArr, menuIconArr, { position, _ ->
                    onSelectItem.invoke(realMenuOptList[position])
                }, 0, 0, Gravity.CENTER_HORIZONTAL)
        pop.show()
    }
}
