/*
 * Shows the meeting name, room id and creator in a bottom sheet, lets the user copy the room id to
 * the clipboard and reports the copy to the host. The companion show packs the three values into
 * arguments, onCreate reads them back into fields, and onViewCreated binds them to the layout. The
 * host context becomes the listener only if it implements InfoBottomSheetListener, and it is
 * dropped again on detach.
 */
package com.calrato.client.ui.view

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrato.client.R
import com.calrato.client.utils.AppUtil

class InfosBottomSheetDialog : BottomSheetDialogFragment() {

    private var listener: InfoBottomSheetListener? = null
    private var meetingName: String = ""
    private var creatorName: String = ""
    private var roomId: String = ""
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null; copying still works,
        // but nobody is notified.
        listener = context as? InfoBottomSheetListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments instead of constructor parameters lets the values survive the
        // fragment being recreated. Missing arguments or keys leave the empty-string defaults.
        arguments?.let {
            meetingName = it.getString("meeting_name", "")
            creatorName = it.getString("creator_name", "")
            roomId = it.getString("room_id", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.infos_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_meeting_alias_info).text = meetingName
        view.findViewById<TextView>(R.id.tv_meeting_id_info).text = roomId
        view.findViewById<TextView>(R.id.tv_meeting_owner_info).text = creatorName

        view.findViewById<ImageView>(R.id.iv_meeting_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_meeting_id_copy).setOnClickListener {
            // The clip holds only roomId under a fixed label. The sheet tells the listener and
            // then closes.
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", roomId)
            clipboard.setPrimaryClip(clip)
            listener?.onCopyClicked(view.context.resources.getString(R.string.meeting_info_id_copied))
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog is not a BottomSheetDialog, bottomSheetBehavior stays null and the peek
        // height is never applied.
        bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        // 设置PeekHeight为200dp
        val peekHeight = AppUtil.dpToPx(requireContext().resources, 200)
        // Passing false applies the peek height without animating the sheet.
        bottomSheetBehavior?.setPeekHeight(peekHeight, false)

        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps the fragment from holding on to a host it is no longer
        // attached to.
        listener = null
    }

    companion object {
        const val TAG = "InfosBottomSheetDialog"

        fun show(
            supportFragmentManager: FragmentManager,
            meetingName: String,
            creatorName: String,
            roomId: String
        ) {
            // The arguments are set before show so that onCreate finds them.
            val bottomSheetDialog = InfosBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString("meeting_name", meetingName)
                    putString("creator_name", creatorName)
                    putString("room_id", roomId)
                }
            }
            bottomSheetDialog.show(supportFragmentManager, TAG)
        }
    }
}
