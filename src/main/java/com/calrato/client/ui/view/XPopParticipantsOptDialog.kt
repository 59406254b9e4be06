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
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.XPopup
import io.livekit.android.room.participant.Participant

class XPopParticipantsOptDialog(
    private val activity: Context,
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
            100 to activity.getString(R.string.meeting_participant_opt_main),
            111 to activity.getString(R.string.meeting_participant_opt_req_mic_off),
            101 to activity.getString(R.string.meeting_participant_opt_req_mic),
            112 to activity.getString(R.string.meeting_participant_opt_req_camera_off),
            102 to activity.getString(R.string.meeting_participant_opt_req_camera),
            103 to activity.getString(R.string.meeting_participant_opt_mute),
            113 to activity.getString(R.string.meeting_participant_opt_mute_off),
            104 to activity.getString(R.string.meeting_participant_opt_rename),
            105 to activity.getString(R.string.meeting_participant_opt_remove),
            106 to activity.getString(R.string.meeting_participant_opt_owner)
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
            realMenuOptList.add(100)
            // 不是主持人才显示此操作
            if (!isItemAdmin) {
                realMenuOptList.add(106)
            }
        }
        // 是否打开麦克风
        if (participant?.isMicrophoneEnabled() == true) {
            realMenuOptList.add(111)
        } else {
            realMenuOptList.add(101)
        }
        // 是否打开摄像头
        if (participant?.isCameraEnabled() == true) {
            realMenuOptList.add(112)
        } else {
            realMenuOptList.add(102)
        }
        // 不是主持人才显示此操作
        if (currentIsOwner && !isItemAdmin) {
            if (isItemDeafness) {
                realMenuOptList.add(113)
            } else {
                realMenuOptList.add(103)
            }
        }
        // 修改姓名，都拥有
        realMenuOptList.add(104)
        // 不是主持人才显示此操作
        if (currentIsOwner && !isItemAdmin) {
            realMenuOptList.add(105)
        }
        // map keeps the list order, so label i belongs to code realMenuOptList[i].
        realMenuOptList.map { optMap[it] }.toTypedArray()
    }

    /**
     * onSelectItem receives an action code such as 105, not the clicked position.
     */
    fun show(targetAnchor: View, onSelectItem: (Int) -> Unit) {
        val systemDarkTheme = AppUtil.isSystemDarkTheme(activity)
        val isLandscape = AppUtil.isLandscape(activity)
        val pop =
            XPopup
                .Builder(activity)
                .hasShadowBg(false)
                .isViewMode(false)
                .isClickThrough(false)
                .isCenterHorizontal(true)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .isDarkTheme(systemDarkTheme)
                .atView(targetAnchor)
                .asAttachList(menuDataArr, menuIconArr, { i, _ ->
                    onSelectItem.invoke(realMenuOptList[i])
                }, 0, 0, Gravity.CENTER_HORIZONTAL)
        pop.show()
    }
}
