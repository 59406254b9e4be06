/*
 * Shows a bottom-sheet list of meeting participants with two tabs: people already in the room,
 * taken from the view model's live participant list, and invitees who have not joined, fetched
 * from the view model each time that tab is opened. The host context must implement
 * ParticipantBtmListener. onAttach takes both the listener and the MeetingViewModel from it, and
 * onCreate reads the owner and room ids from the arguments set by show(). onViewCreated then sizes
 * the sheet, wires the buttons, builds both adapters and observes the participant list. Bulk mute
 * actions and popups on other people's rows are limited to the owner, and each popup choice is
 * passed back to the listener.
 */
package com.calrato.client.ui.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.ParticipantMetaBean
import com.calrato.client.bean.PopupClickEventData
import com.calrato.client.databinding.ParticipantBottomSheetDialogBinding
import com.calrato.client.http.repo.data.RoomUser
import com.calrato.client.ui.meeting.viewmodel.MeetingViewModel
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.exts.debouncedClicks
import io.livekit.android.room.participant.Participant

class ParticipantBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * True only when the configured user id equals the owner id from the arguments. It is set once
     * in onCreate and gates mute-all, unmute-all and the row popups of other participants.
     */
    private var currentIsOwner = false
    var roomId = ""
    /**
     * Owner identity read from the "ownerID" argument; the joined-list row whose identity equals
     * it shows btLabel.
     */
    private var creator = ""
    /**
     * Assigned in onCreateView and read through safe calls, except in setupTabLayout, which
     * receives it through !!.
     */
    private var views: ParticipantBottomSheetDialogBinding? = null
    lateinit var mAdapter: BaseQuickAdapter<Participant, ParticipantsViewHolder>
    /**
     * Assigned only after setupTabLayout runs; the tab listener touches it only when the second
     * tab is selected, which happens after onViewCreated has finished.
     */
    lateinit var mAdapter2: BaseQuickAdapter<RoomUser, ParticipantsViewHolder2>
    /**
     * Both are null when the host context does not implement ParticipantBtmListener; every use
     * then becomes a no-op through safe calls.
     */
    var listener: ParticipantBtmListener? = null
    var meetingViewModel: MeetingViewModel? = null
    private var currentUserId = ""

    companion object {
        const val TAG = "ParticipantBottomSheetDialog"
        /**
         * The bundle keys must match the ones onCreate reads, or roomId and creator fall back to
         * empty strings.
         */
        fun show(supportFragmentManager: FragmentManager, ownerID: String, roomId: String) {
            val participantBottomSheetDialog = ParticipantBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString("ownerID", ownerID)
                    putString("roomId", roomId)
                }
            }
            participantBottomSheetDialog.show(supportFragmentManager, TAG)
        }
    }

    /**
     * Rebuilds the two tabs and their selection listener, then selects the first tab so the joined
     * list is shown.
     */
    private fun setupTabLayout(views: ParticipantBottomSheetDialogBinding) {
        val tab1Text =
            requireContext().resources.getString(R.string.meeting_btm_joined)
        val tab2Text = requireContext().resources.getString(R.string.meeting_btm_not_joined)
        // The count is read once, when the tabs are built; the later list observer updates
        // tvPeopleNum but not this tab title.
        val joinedNumber = meetingViewModel?.mParticipantList?.value?.size
        val tabTexts = listOf(String.format(tab1Text, joinedNumber), tab2Text)
        val tlCategoryList = views.tlCategoryList
        // Clearing tabs and listeners first means a second call replaces them instead of adding
        // duplicates.
        tlCategoryList.removeAllTabs()
        tlCategoryList.clearOnTabSelectedListeners()

        tabTexts.forEach {
            // Tabs are added with selection off, so no listener fires while they are built; the
            // explicit select at the end does that.
            tlCategoryList.addTab(
                tlCategoryList.newTab()
                    .setText(it)
                    .setTag(it),
                false
            )
        }

        tlCategoryList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or position 0 shows the joined list. Any other position shows the
                // unjoined list and queries it again, and a null result becomes an empty list.
                if (tab == null || tab.position == 0) {
                    views.rvParticipants.visibility = View.VISIBLE
                    views.rvParticipants2.visibility = View.GONE
                } else {
                    views.rvParticipants.visibility = View.GONE
                    views.rvParticipants2.visibility = View.VISIBLE
                    meetingViewModel?.queryUnJoined(roomId) { list ->
                        mAdapter2.submitList(list ?: emptyList())
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // This fires onTabSelected with position 0, which only toggles visibility and never
        // reaches mAdapter2.
        tlCategoryList.getTabAt(0)?.select()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without the interface leaves both listener and meetingViewModel
        // null instead of throwing.
        listener = (context as? ParticipantBtmListener)
        meetingViewModel = listener?.onPrefetchViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change closes the sheet instead of keeping it with the old layout.
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = arguments?.getString("roomId") ?: ""
        creator = arguments?.getString("ownerID") ?: ""
        // Compares before falling back to "", so a missing meeting config makes the user the owner
        // only if creator is also null, which cannot happen here.
        currentIsOwner = MeetingManager.instance.meetingConfig?.userId == creator
        currentUserId = MeetingManager.instance.meetingConfig?.userId ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        views = ParticipantBottomSheetDialogBinding.inflate(inflater, container, false)
        return views?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the dialog's bottom-sheet container exists and has layout params. Its height
        // becomes 95% of the display height (2400 px gives 2280 px), and it opens expanded instead
        // of at peek height.
        view.post {
            val bottomSheet =
                dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val layoutParams = it.layoutParams
                // The system Resources give the full display metrics, not this window's.
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                layoutParams.height = (screenHeight * 0.95).toInt()
                it.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        views?.tvPeopleNum?.text =
            "参会人（${meetingViewModel?.mParticipantList?.value?.size}人）"

        views?.tvMeetingIn?.text = ""

        // Hands the invite action to the host, then closes the sheet.
        views?.btInvite?.debouncedClicks {
            listener?.onInviteClicked()
            dismiss()
        }

        views?.rlDialogClose?.debouncedClicks {
            dismiss()
        }

        // A non-owner only gets a permission toast. The owner sends "MuteAll" with the MIC
        // parameter and the identity of the first joined participant, then closes the sheet.
        views?.btAllMute?.debouncedClicks {
            if (!currentIsOwner) {
                ToastUtils.shortToast(
                    requireContext(),
                    requireContext().resources.getString(R.string.meeting_opt_permission_tips)
                )
                return@debouncedClicks
            }
            MeetingManager.instance.handleParticipantOpt(
                roomId,
                meetingViewModel?.mParticipantList?.value?.firstOrNull()?.identity?.value ?: "",
                "MuteAll",
                Bundle().apply {
                    putString("OPT_PARAM_INPUT", "MIC")
                }
            )
            dismiss()

        }

        // Same gating and arguments as mute-all, with the "UnMuteAll" operation.
        views?.btAllUnmute?.debouncedClicks {
            if (!currentIsOwner) {
                ToastUtils.shortToast(
                    requireContext(),
                    requireContext().resources.getString(R.string.meeting_opt_permission_tips)
                )
                return@debouncedClicks
            }
            MeetingManager.instance.handleParticipantOpt(
                roomId,
                meetingViewModel?.mParticipantList?.value?.firstOrNull()?.identity?.value ?: "",
                "UnMuteAll",
                Bundle().apply {
                    putString("OPT_PARAM_INPUT", "MIC")
                }
            )
            dismiss()
        }

        mAdapter = object : BaseQuickAdapter<Participant, ParticipantsViewHolder>() {
            override fun onBindViewHolder(
                holder: ParticipantsViewHolder,
                position: Int,
                item: Participant?
            ) {
                // A null item or a null flag falls to the else branch, so icons show mic and
                // camera off.
                val cameraEnabled = item?.isCameraEnabled
                val microEnabled = item?.isMicrophoneEnabled
                if (microEnabled == true) {
                    holder.views.ivMic.setImageResource(R.mipmap.ic_meeting_dialog_mic_on)
                } else {
                    holder.views.ivMic.setImageResource(R.mipmap.ic_meeting_dialog_mic_off)
                }
                if (cameraEnabled == true) {
                    holder.views.ivCamera.setImageResource(R.mipmap.ic_meeting_dialog_camera_on)
                } else {
                    holder.views.ivCamera.setImageResource(R.mipmap.ic_meeting_dialog_camera_off)
                }

                val participantName = item?.name
                // Falls back to the identity when the name is null or empty; a null item shows the
                // text "null".
                if (item != null && participantName != null && participantName.isNotEmpty()) {
                    holder.views.tvName.text = participantName
                } else {
                    holder.views.tvName.text = item?.identity?.value.toString()
                }
                // Because creator is never null, a null identity compares false and the label
                // stays hidden.
                if (item?.identity?.value.equals(creator)) {
                    holder.views.btLabel.visibility = View.VISIBLE
                } else {
                    holder.views.btLabel.visibility = View.GONE
                }
            }

            override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ParticipantsViewHolder {
                return ParticipantsViewHolder(parent)
            }

        }

        // Metadata is parsed before the permission check. Non-owners can open the popup only on
        // their own row; taps on other rows do nothing.
        mAdapter.setOnItemClickListener { _, itemView, position ->
            val participant = mAdapter.getItem(position)
            val metaBean = ParticipantMetaBean.from(participant?.metadata)
            if (!currentIsOwner && currentUserId != participant?.identity?.value) {
                return@setOnItemClickListener
            }
            XPopParticipantsOptDialog(
                requireContext(), participant, metaBean, currentIsOwner
            ).show(itemView) {
                // The chosen option and row position go to the host. The row is bound again one
                // second later, so the mic and camera flags are read afresh.
                val popupClickEventData = PopupClickEventData.fromOpt(it, position)
                listener?.onParticipantClickedEvent(popupClickEventData)
                view.postDelayed(
                    { mAdapter.notifyItemChanged(position) },
                    1000L
                )
            }
        }
        views?.rvParticipants?.layoutManager = LinearLayoutManager(context)
        views?.rvParticipants?.adapter = mAdapter
        // Must run after views is inflated and after rvParticipants has its adapter; mAdapter2 is
        // not yet assigned at this point.
        setupTabLayout(views!!)


        mAdapter2 = object : BaseQuickAdapter<RoomUser, ParticipantsViewHolder2>() {

            override fun onBindViewHolder(
                holder: ParticipantsViewHolder2,
                position: Int,
                item: RoomUser?
            ) {
                // The click handlers are set again on every bind, so a recycled holder acts on the
                // item it now shows.
                if (item != null) {
                    holder.views.tvName.text = item.userName
                    holder.views.ivDelete.debouncedClicks {
                        // Only the returned message is toasted; the unjoined list is not queried
                        // again after a delete or a re-invite.
                        meetingViewModel?.deleteInviteRecord(
                            roomId, item.identity ?: ""
                        ) { _, msg ->
                            ToastUtils.shortToast(context, msg)
                        }
                    }
                    holder.views.tvInvite.debouncedClicks {
                        meetingViewModel?.reInvite(
                            roomId, item.identity ?: "", item.userName ?: ""
                        ) { _, msg ->
                            ToastUtils.shortToast(context, msg)
                        }
                    }
                }
            }

            override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ParticipantsViewHolder2 {
                return ParticipantsViewHolder2(parent)
            }

        }
        views?.rvParticipants2?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter2
        }

        // Starts empty; the list fills only when the second tab is selected.
        mAdapter2.submitList(emptyList())


        // Observed with the fragment as lifecycle owner. Each emission replaces the joined list
        // and the header count, and blanks tvMeetingIn again.
        meetingViewModel?.mParticipantList?.observe(this) {
            mAdapter.submitList(it)
            views?.tvPeopleNum?.text = "参会人（${it.size}人）"
            views?.tvMeetingIn?.text = ""
        }

    }
}
