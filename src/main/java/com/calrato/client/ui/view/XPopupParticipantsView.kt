/*
 * Shows a side drawer for managing a meeting's participants. It has two tabs: one lists the
 * connected LiveKit participants, and the other lists invited users who have not joined. The
 * caller passes in the participants, the owner id, the room id and the callbacks through the full
 * constructor. After that, initPopupContent builds both adapters and wires the tab switching. The
 * owner-only bulk mic actions and the per-row option dialog go through MeetingManager and
 * itemClickEventCallback, and row-level invite actions go through MeetingViewModel. showAt opens
 * the drawer from an Activity.
 */
package com.calrato.client.ui.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.ParticipantMetaBean
import com.calrato.client.bean.PopupClickEventData
import com.calrato.client.databinding.LayoutParticipantManageBinding
import com.calrato.client.http.repo.data.RoomUser
import com.calrato.client.ui.meeting.viewmodel.MeetingViewModel
import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.exts.debouncedClicks
import com.lxj.xpopup.core.DrawerPopupView
import io.livekit.android.room.participant.Participant

/**
 * Layout, tabs and adapters are all created in initPopupContent, so mAdapter and mAdapter2 can
 * only be used after the popup content has been initialised.
 */
class XPopupParticipantsView : DrawerPopupView {

    /**
     * A snapshot handed in at construction. It fills the joined list and the counts in the header
     * and the first tab title, and its first element supplies the id sent with the mute-all and
     * unmute-all requests.
     */
    private var participants: List<Participant>? = null

    private var ownerID = ""
    var roomId: String = ""
    var meetingViewModel: MeetingViewModel? = null

    /**
     * Only the full constructor sets this. If the popup was built with the context-only
     * constructor, tapping invite would throw UninitializedPropertyAccessException.
     */
    private lateinit var inviteCallback: () -> Unit
    lateinit var itemClickEventCallback: (PopupClickEventData) -> Unit

    /**
     * Decides whether the bulk mute buttons act and whether other people's rows can be opened.
     */
    private var currentIsOwner = false
    private var currentUserId: String = ""

    lateinit var mAdapter: BaseQuickAdapter<Participant, ParticipantsViewHolder>
    lateinit var mAdapter2: BaseQuickAdapter<RoomUser, ParticipantsViewHolder2>

    private var listener: InfoBottomSheetListener? = null
    
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        meetingViewModel: MeetingViewModel,
        participants: List<Participant>?,
        ownerID: String,
        roomId: String,
        inviteCallback: () -> Unit,
        itemClickEventCallback: (PopupClickEventData) -> Unit
    ) : this(context) {
        this.meetingViewModel = meetingViewModel
        this.participants = participants
        this.ownerID = ownerID
        this.roomId = roomId
        this.inviteCallback = inviteCallback
        this.itemClickEventCallback = itemClickEventCallback
        // If meetingConfig or its userId is null, the left side is null and never equals the
        // non-null ownerID, so the user is treated as a non-owner.
        this.currentIsOwner = MeetingManager.instance.meetingConfig?.userId == ownerID
        this.currentUserId = MeetingManager.instance.meetingConfig?.userId ?: ""
    }

    /**
     * Builds the "joined" and "not joined" tabs. The first title includes the participant count
     * from the snapshot.
     */
    private fun setupTabLayout(views: LayoutParticipantManageBinding) {
        val categories = listOf(
            String.format(context.resources.getString(R.string.meeting_btm_joined),participants?.size),
            context.resources.getString(R.string.meeting_btm_not_joined)
        )

        // Clearing old tabs and listeners first means a second call does not stack duplicate tabs
        // or duplicate listeners.
        views.tlCategoryList.removeAllTabs()
        views.tlCategoryList.clearOnTabSelectedListeners()

        categories.forEach { category ->
            views.tlCategoryList.addTab(
                views.tlCategoryList.newTab().setText(category).setTag(category),
                false
            )
        }

        // 添加 Tab 选择监听器
        views.tlCategoryList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any tab other than the first swaps to the invited-user list and re-queries it on
                // every selection. A null result becomes an empty list.
                if (tab != null && tab.position != 0) {
                    views.rvParticipants.visibility = View.GONE
                    views.rvParticipants2.visibility = View.VISIBLE
                    meetingViewModel?.queryUnJoined(roomId) { result ->
                        mAdapter2.submitList(result ?: listOf())
                    }
                } else {
                    views.rvParticipants.visibility = View.VISIBLE
                    views.rvParticipants2.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // 默认选中第一个
        views.tlCategoryList.getTabAt(0)?.select()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_participant_manage
    }

    override fun initPopupContent() {
        super.initPopupContent()

        val views = LayoutParticipantManageBinding.bind(popupImplView)

        val participantText = context.resources.getString(R.string.meeting_btm_participant_num)
        val joinedText = context.resources.getString(R.string.meeting_btm_joined)

        // Both header texts are formatted with the size of the same participant snapshot.
        views.tvPeopleNum.text = String.format(participantText,participants?.size)
        views.tvMeetingIn.text = String.format(joinedText,participants?.size)

        views.btInvite.debouncedClicks {
            inviteCallback.invoke()
        }

        // Non-owners get a permission toast and nothing is sent.
        views.btAllMute.debouncedClicks {
            if (!currentIsOwner) {
                ToastUtils.shortToast(context,context.resources.getString(R.string.meeting_opt_permission_tips))
                return@debouncedClicks
            }
            // The request carries operation "MuteAll", input "MIC" and the identity of the first
            // participant in the list, or an empty string if there is none. The popup closes
            // afterwards.
            val inputParams = Bundle()
            inputParams.putString("OPT_PARAM_INPUT", "MIC")
            MeetingManager.instance.handleParticipantOpt(roomId, participants?.firstOrNull()?.identity?.value?:"","MuteAll",inputParams)
            dismiss()
        }

        views.btAllUnmute.debouncedClicks {
            if (!currentIsOwner) {
                ToastUtils.shortToast(context,context.resources.getString(R.string.meeting_opt_permission_tips))
                return@debouncedClicks
            }
            val inputParams = Bundle()
            inputParams.putString("OPT_PARAM_INPUT", "MIC")
            MeetingManager.instance.handleParticipantOpt(roomId,  participants?.firstOrNull()?.identity?.value?:"","UnMuteAll",inputParams)
            dismiss()
        }

        mAdapter = object : BaseQuickAdapter<Participant, ParticipantsViewHolder>() {
            override fun onBindViewHolder(
                holder: ParticipantsViewHolder,
                position: Int,
                item: Participant?
            ) {
                // Mic and camera icons mirror the Participant's current enabled flags at bind
                // time.
                if (item?.isMicrophoneEnabled == true) {
                    holder.views.ivMic.setImageResource(R.mipmap.ic_meeting_dialog_mic_on)
                } else {
                    holder.views.ivMic.setImageResource(R.mipmap.ic_meeting_dialog_mic_off)
                }

                if (item?.isCameraEnabled == true) {
                    holder.views.ivCamera.setImageResource(R.mipmap.ic_meeting_dialog_camera_on)
                } else {
                    holder.views.ivCamera.setImageResource(R.mipmap.ic_meeting_dialog_camera_off)
                }

                // Falls back to the identity when the display name is null or empty.
                if (item?.name != null && item.name?.isNotEmpty()!!) {
                    holder.views.tvName.text = item.name
                } else {
                    holder.views.tvName.text = item?.identity?.value
                }
                // Shows the owner label only on the row whose identity equals ownerID.
                if (item?.identity?.value.equals(ownerID)) {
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
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val participant = mAdapter.getItem(position)
            val metaEntity =ParticipantMetaBean.from(participant?.metadata)
            val participantId = participant?.identity?.value

            // Compares the tapped row's identity with the current user's id from MeetingManager.
            val isSelf =currentUserId ==participantId;

            // Non-owners may only open the options for themselves
            if (!currentIsOwner && !isSelf) {
                return@OnItemClickListener
            }

            // The chosen option and the row position are packed into PopupClickEventData and
            // passed to the caller.
            XPopParticipantsOptDialog(context,participant,metaEntity,currentIsOwner).show(view){
                val clickEventData = PopupClickEventData.fromOpt(it,position)
                itemClickEventCallback.invoke(clickEventData)

                // 更新单个 item 数据
                view.postDelayed({
                    mAdapter.notifyItemChanged(position)
                },1000)
            }
        })
        views.rvParticipants.layoutManager = LinearLayoutManager(views.rvParticipants.context)
        views.rvParticipants.adapter = mAdapter
        // Fills the joined list from the constructor snapshot. It is not refreshed while the popup
        // is open.
        mAdapter.submitList(participants)

        setupTabLayout(views)

        // Adapter for invited users who have not joined. Its data arrives only when the second tab
        // is selected.
        mAdapter2 = object : BaseQuickAdapter<RoomUser, ParticipantsViewHolder2>() {
            override fun onBindViewHolder(
                holder: ParticipantsViewHolder2,
                position: Int,
                item: RoomUser?
            ) {
               item?.apply {
                   holder.views.tvName.text = item.userName
                   // Click handlers are reattached on every bind, so a recycled holder acts on the
                   // user it currently shows. A missing identity is sent as an empty string.
                   holder.views.ivDelete.debouncedClicks {
                       meetingViewModel?.deleteInviteRecord(roomId, item.identity ?: "") { success: Boolean, msg: String? ->
                           ToastUtils.shortToast(context,msg)
                       }
                   }

                   holder.views.tvInvite.debouncedClicks {
                       meetingViewModel?.reInvite(roomId, item.identity ?: "", item.userName?:""){ success: Boolean, msg: String? ->
                           ToastUtils.shortToast(context,msg)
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

        views.rvParticipants2.layoutManager = LinearLayoutManager(views.rvParticipants2.context)
        views.rvParticipants2.adapter = mAdapter2
        // Starts empty until the second tab triggers queryUnJoined.
        mAdapter2.submitList(listOf())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set only when the hosting context implements InfoBottomSheetListener; otherwise it stays
        // null.
        listener = context as? InfoBottomSheetListener
    }

    fun showAt(context:Activity){
        // 60 percent of the screen width, for example 1080 px gives 648, is passed to showDrawer
        // along with MATCH_PARENT.
        val drawerWidth = (AppUtil.getScreenWidth(context) * 60f / 100).toInt()
        CustomXPopBuilder(context).showDrawer(
            this,
            drawerWidth,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
