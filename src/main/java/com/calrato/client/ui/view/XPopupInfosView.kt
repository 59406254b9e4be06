/*
 * Shows a meeting's name, ID and creator name in an attach popup, with three copy actions that
 * write to the system clipboard. Each copy tells the host through InfoBottomSheetListener and then
 * dismisses the popup. The host is looked up from the view's context when the popup attaches.
 * showAt anchors the popup 15 dp from the given view through CustomXPopBuilder.
 */
package com.calrato.client.ui.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.calrato.client.R
import com.calrato.client.databinding.LayoutInfosViewBinding
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.core.AttachPopupView
import org.json.JSONObject

class XPopupInfosView : AttachPopupView {
    /**
     * These lateinit fields are set only by the five-argument constructor. A popup built with the
     * one-argument constructor throws when initPopupContent reads them.
     */
    private lateinit var meetingName: String
    private lateinit var creator: String
    private lateinit var creatorName: String
    private lateinit var roomId: String
    /**
     * Stays null when the context does not implement InfoBottomSheetListener. Copying still works
     * then, only the message is skipped.
     */
    private var listener: InfoBottomSheetListener? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        meetingName: String,
        creator: String,
        creatorName: String,
        roomId: String
    ) : this(context) {
        this.meetingName = meetingName
        this.creator = creator
        this.creatorName = creatorName
        this.roomId = roomId
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_infos_view
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val viewBinding = LayoutInfosViewBinding.bind(popupImplView)
        viewBinding.tvMeetingInfoTitle.text = meetingName
        viewBinding.tvMeetingIdInfo.text = roomId
        viewBinding.tvMeetingOwnerInfo.text = creatorName
        viewBinding.ivMeetingIdCopy.setOnClickListener {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the raw roomId as plain text.
            val clip = ClipData.newPlainText("label", roomId)
            clipboard.setPrimaryClip(clip)
            listener?.onCopyClicked(context.resources.getString(R.string.meeting_info_id_copied))
            dismiss()
        }
        viewBinding.ivMeetingLinkCopy.setOnClickListener {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // This action also copies roomId, but reports the link-copied message.
            val clip = ClipData.newPlainText("label", roomId)
            clipboard.setPrimaryClip(clip)
            listener?.onCopyClicked(context.resources.getString(R.string.meeting_info_link_copied))
            dismiss()
        }
        viewBinding.tvMeetingInfoCopy.setOnClickListener {
            // The JSON carries creator, not the displayed creatorName. Example output:
            // {"meetingName":"A","roomId":"1","creator":"u"}.
            val jsonObject = JSONObject()
            jsonObject.put("meetingName", meetingName)
            jsonObject.put("roomId", roomId)
            jsonObject.put("creator", creator)
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", jsonObject.toString())
            clipboard.setPrimaryClip(clip)
            listener?.onCopyClicked(context.resources.getString(R.string.meeting_info_copied))
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resolved on every attach, so a reused popup picks up the current host context.
        listener = context as? InfoBottomSheetListener
    }

    /**
     * 在指定[anchorView]的位置显示[XPopupInfosView]
     */
    fun showAt(
        context: Activity,
        anchorView: View
    ) {
        // The y value is 15 dp converted to pixels for the current display density.
        CustomXPopBuilder(context).attachShow(
            anchorView,
            this,
            offSetY = AppUtil.dpToPx(context.resources, 15)
        )
    }
}
