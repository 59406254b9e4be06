/*
 * Shows a bottom sheet with share, copy-link, phone-invite and cancel rows, and reports the chosen
 * action to a host implementing InviteBottomSheetListener. The host is picked up in onAttach and
 * dropped in onDetach. onCreateDialog fixes the collapsed height, and onViewCreated wires each row
 * to call the host first and then close the sheet.
 */
package com.calrato.client.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrato.client.databinding.InviteBottomSheetDialogBinding
import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.exts.debouncedClicks

class InviteBottomSheetDialog : BottomSheetDialogFragment() {
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var listener: InviteBottomSheetListener? = null
    private var views: InviteBottomSheetDialogBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface yields null here, so the rows then only
        // dismiss the sheet.
        listener = context as? InviteBottomSheetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog exposes a behavior; for any other dialog this stays null and no
        // peek height is applied.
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
        views = InviteBottomSheetDialogBinding.inflate(inflater, container, false)
        return views?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views?.rlShareToMsg?.debouncedClicks {
            // The host is called before dismiss so it acts while this fragment is still attached
            // and the listener not yet cleared.
            listener?.onShareToMeetingClick()
            dismiss() // 关闭底部弹窗
        }
        views?.rlCopyLink?.debouncedClicks {
            listener?.onCopyLinkClick()
            dismiss()

        }
        views?.rlPhoneInvite?.debouncedClicks {
            listener?.onInviteByPhoneClick()
            dismiss()

        }
        views?.rlCancel?.debouncedClicks {
            dismiss()
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the detached fragment from holding onto the host.
        listener = null
    }

    companion object {
        const val TAG = "InviteBottomSheetDialog"

        fun show(supportFragmentManager: FragmentManager) {
            val bottomSheetDialog = InviteBottomSheetDialog()
            bottomSheetDialog.show(supportFragmentManager, TAG)
        }
    }
}
