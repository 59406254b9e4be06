/*
 * Shows a bottom sheet offering share-screen, record and layout actions, and forwards the tapped
 * one to a host implementing MeetingMoreBottomSheetListener. The host is captured in onAttach and
 * cleared in onDetach. onCreateDialog sets the collapsed height, and onViewCreated looks up each
 * row by id and wires it to notify the host and then dismiss.
 */
package com.calrato.client.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrato.client.R
import com.calrato.client.utils.AppUtil

class MeetingMoreBottomSheetDialog : BottomSheetDialogFragment() {

    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var listener: MeetingMoreBottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the interface; taps then just close the sheet.
        listener = context as? MeetingMoreBottomSheetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog exposes a behavior; for any other dialog this stays null and no
        // peek height is set.
        bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        val peekHeight =
            AppUtil.dpToPx(requireContext().resources, 200) // 设置为你需要的折叠高度（单位：dp）
        bottomSheetBehavior?.setPeekHeight(peekHeight, false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meeting_more_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain each of these ids; a null result from findViewById would throw
        // when the listener is set.
        view.findViewById<LinearLayout>(R.id.ll_share_screen).setOnClickListener {
            listener?.onMeetingShareScreenClick()
            dismiss() // 关闭底部弹窗
        }

        view.findViewById<LinearLayout>(R.id.ll_record).setOnClickListener {
            listener?.onMeetingRecordClick()
            dismiss() // 关闭底部弹窗
        }

        view.findViewById<LinearLayout>(R.id.ll_layout).setOnClickListener {
            listener?.onMeetingLayoutClick()
            dismiss() // 关闭底部弹窗
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Released so the sheet holds no reference to the host after detaching.
        listener = null
    }

    companion object {
        const val TAG = "MeetingMoreBottomSheetDialog"

        fun show(supportFragmentManager: FragmentManager) {
            val bottomSheetDialog = MeetingMoreBottomSheetDialog()
            bottomSheetDialog.show(supportFragmentManager, TAG)
        }
    }
}
