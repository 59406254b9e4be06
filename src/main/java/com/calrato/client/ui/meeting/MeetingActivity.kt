/*
 * Hosts the in-call meeting screen. It reads its start flags and connection args from the
 * launching intent, takes the shared CallViewModel from the CallingMgr singleton, and pairs it
 * with an activity-scoped MeetingViewModel that keeps the participant list, the selection and the
 * page mode. initUiAndData wires the click handlers first, which also creates the adapter, and
 * then starts the flow and LiveData observers that drive the participant list, the floating,
 * remote and selected views, and the layout mode. User actions go out through MeetingManager for
 * room, invite and participant operations, or through the two view models. Every close path posts
 * MSG_FINISH to MyHandler, so finish runs on the main looper and is guarded by isFinishing.
 */
package com.calrato.client.ui.meeting

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.animation.AlphaInAnimation
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.ParticipantMetaBean
import com.calrato.client.bean.PopupClickEventData
import com.calrato.client.databinding.ActivityMeetingBinding
import com.calrato.client.service.impl.CallingMgr
import com.calrato.client.ui.adapter.CustomSpanSizeLookup
import com.calrato.client.ui.adapter.FlexibleItemDecoration
import com.calrato.client.ui.adapter.MeetingParticipantAdapter
import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.ui.choose.ChooseContactRepos
import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import com.calrato.client.ui.meeting.viewmodel.MeetingPageMode
import com.calrato.client.ui.meeting.viewmodel.MeetingViewModel
import com.calrato.client.ui.meeting.viewmodel.MyViewModelFactory
import com.calrato.client.ui.view.CustomXPopBuilder
import com.calrato.client.ui.view.InfoBottomSheetListener
import com.calrato.client.ui.view.InfosBottomSheetDialog
import com.calrato.client.ui.view.InviteBottomSheetDialog
import com.calrato.client.ui.view.InviteBottomSheetListener
import com.calrato.client.ui.view.MeetingMoreBottomSheetDialog
import com.calrato.client.ui.view.MeetingMoreBottomSheetListener
import com.calrato.client.ui.view.ParticipantBtmListener
import com.calrato.client.ui.view.ParticipantView
import com.calrato.client.ui.view.XPopInviteDialog
import com.calrato.client.ui.view.XPopupInfosView
import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.HasPermissions
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.exts.debouncedClicks
import com.calrato.client.utils.logger.Logger
import io.livekit.android.room.participant.LocalParticipant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

/**
 * Implements the listener interfaces of its own dialogs and participant views, so popups and
 * bottom sheets can call back into the handlers overridden near the end of the class.
 */
class MeetingActivity : BaseVMActivity<ActivityMeetingBinding>(), ParticipantView.OnChangeCameraClickListener, InviteBottomSheetListener, MeetingMoreBottomSheetListener, InfoBottomSheetListener, ParticipantBtmListener {

	companion object {

		/**
		 * Intent extra keys for the initial mic, camera and speaker states; the lazy properties
		 * below read them back with their own defaults.
		 */
		const val EXTRA_MIC_ENABLED = "extra_mic_enabled"
		const val EXTRA_CAMERA_ENABLED = "extra_camera_enabled"
		const val EXTRA_SPEAKER_ON = "extra_speaker_on"

		/**
		 * Extra keys for the connected user's name and head portrait, written by start.
		 */
		const val EXTRA_CONNECT_USERNAME = "extra_connectUserName"
		const val EXTRA_CONNECT_HEAD_PORTRAIT = "extra_connectUserHeadPortrait"

		/**
		 * Key for the parcelable BundleArgs extra.
		 */
		const val KEY_ARGS = "args"

		/**
		 * Message codes handled by MyHandler: toggle the bars, or finish the activity if it is not
		 * already finishing.
		 */
		const val MSG_TOGGLE_OPT_BAR = 1001
		const val MSG_FINISH = 1002

		/**
		 * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity,
		 * such as a service or the application context, start this screen.
		 */
		fun start(
			context: Context,
			micEnabled: Boolean,
			cameraEnabled: Boolean,
			speakerOn: Boolean,
			connectUserName: String?,
			connectUserHeadPortrait: String?,
			args: BundleArgs
		) {
			val intent = Intent(
				context, MeetingActivity::class.java
			).apply {
				putExtra(EXTRA_MIC_ENABLED, micEnabled)
				putExtra(EXTRA_CAMERA_ENABLED, cameraEnabled)
				putExtra(EXTRA_SPEAKER_ON, speakerOn)
				putExtra(EXTRA_CONNECT_USERNAME, connectUserName)
				putExtra(EXTRA_CONNECT_HEAD_PORTRAIT, connectUserHeadPortrait)
				putExtra(KEY_ARGS, args)
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
		}
	}

	@Parcelize
	data class BundleArgs(val url: String, val token: String) : Parcelable

	/**
	 * Runs UI requests on the looper it was given. It is an inner class so it can call the
	 * activity's methods and check its finishing state.
	 */
	inner class MyHandler(looper: Looper) : Handler(looper) {

		override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			when (msg.what) {
				MSG_TOGGLE_OPT_BAR -> {
					showOrHideBarView()
				}
				MSG_FINISH -> {
					// Several paths can post MSG_FINISH: an empty participant list, hang-up, room
					// deletion and the CallingMgr close request. The isFinishing check makes only
					// the first one call finish.
					if (!this@MeetingActivity.isFinishing) {
						finish()
					}
				}
			}
		}

	}

	/**
	 * Bound to the main looper, so messages posted from any thread are handled there. onDestroy
	 * clears its queue, which drops any pending finish or toggle.
	 */
	internal val mHandler: MyHandler = MyHandler(Looper.getMainLooper())

	/**
	 * Defaults when the extra is absent: mic and camera on, speaker off.
	 */
	private val isMicEnable by lazy { intent.getBooleanExtra(EXTRA_MIC_ENABLED, true) }
	private val isCameraEnable by lazy { intent.getBooleanExtra(EXTRA_CAMERA_ENABLED, true) }
	private val isSpeakerOn by lazy { intent.getBooleanExtra(EXTRA_SPEAKER_ON, false) }

	/**
	 * Wraps the overlay-window permission. The zoom-out button runs its shrink through this
	 * helper's safeGo.
	 */
	private val hasSystemAlert: HasPermissions by lazy {
		HasPermissions(
			this,
			arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
		)
	}

	internal val callingMgr: CallingMgr by lazy(CallingMgrProvider)

	/**
	 * Shared call view model owned by CallingMgr. Because of the !!, the activity must start only
	 * after CallingMgr has a view model, or the first access throws.
	 */
	internal val viewModel: CallViewModel by lazy {
		callingMgr.callViewModel ?: ViewModelProvider(this, intent.getParcelableExtra<BundleArgs>(KEY_ARGS)!!.let {
			MyViewModelFactory(it.url, it.token, application, isCameraEnable, isMicEnable)
		})[CallViewModel::class.java]
	}

	/**
	 * Receives the answer to the system screen-capture consent. A cancelled dialog or a missing
	 * data intent leaves sharing off; otherwise the result intent is passed to startScreenCapture.
	 */
	private val screenCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
		val resultCode = result.resultCode
		val data = result.data

		if (resultCode != RESULT_OK || data == null) {
			return@registerForActivityResult
		}

		viewModel.startScreenCapture(data)
	}

	/**
	 * Result of the contact chooser launched by onInviteClicked. The selection is read from
	 * ChooseContactRepos, not from the result intent.
	 */
	private val inviteIntentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode != RESULT_OK) {
			return@registerForActivityResult
		}

		// Chosen users are invited to the room
		val selectedUsers = ChooseContactRepos.getAll().filter { it.isUser }.map { user ->
			user.loginCode.orEmpty() to user.displayName
		}
		// Room id and user id come from the current meeting config. If the config is missing,
		// empty strings are sent instead of skipping the call.
		val config = MeetingManager.instance.meetingConfig
		MeetingManager.instance.inviteToRoom(
			config?.mRoomId.orEmpty(),
			identity = config?.userId.orEmpty(),
			inviteData = selectedUsers,
			callback = InviteResultLogger
		)

		// Chosen non-user contacts are called
		val selectedContact = ChooseContactRepos.getAll().filterNot { it.isUser }.map { user ->
			Triple(user.loginCode.orEmpty(), user.displayName, 0)
		}

		// Each non-user contact gets its own makeCall, passing the fixed third value 0 from the
		// Triple above. The callback, CallResultLogger, only logs the result.
		for (contactInfo in selectedContact) {
			MeetingManager.instance.makeCall(
				config?.mRoomId.orEmpty(), contactInfo.first, contactInfo.second.orEmpty(), contactInfo.third,
				CallResultLogger
			)
		}

	}

	/**
	 * Holds the participant list, selection, participant count and page mode. onPrefetchViewModel
	 * also returns this instance.
	 */
	internal val meetingViewModel by lazy { ViewModelProvider(this)[MeetingViewModel::class.java] }

	/**
	 * Assigned in initUiAction. initUiAndData calls that before observeVmData, so the collectors
	 * that submit lists always find it set.
	 */
	private lateinit var mAdapter: MeetingParticipantAdapter

	/**
	 * Registered in the lifecycle onCreate and removed in onDestroy. Only failed room operations
	 * give visible feedback, as a toast of the returned text.
	 */
	private val meetingMgrListener = object : MeetingManager.OnMeetingMgrListener {
		override fun onReceiveOpt(option: String) {
		}

		override fun onRoomOptResultEvent(option: String, isSuccess: Boolean, ret: String) {
			super.onRoomOptResultEvent(option, isSuccess, ret)
			if (!isSuccess) {
				ToastUtils.showToast(this@MeetingActivity, ret)
			}
		}

		override fun onCreateRoomEvent(event: CreateRoomEvent) {
			super.onCreateRoomEvent(event)
		}

		override fun onJoinRoomEvent(event: JoinRoomEvent) {
			super.onJoinRoomEvent(event)
		}

		override fun onInviteEvent(event: InviteEvent) {
			super.onInviteEvent(event)
		}

	}

	/**
	 * Starts every subscription of the screen. It must run after initUiAction because the
	 * collectors use mAdapter. All coroutines run in lifecycleScope and end when the activity is
	 * destroyed.
	 */
	private fun observeVmData() {
		// Repeated identical lists are dropped, and a burst is reduced to the last list within 500
		// ms; three updates 100 ms apart give one submit. Each list goes to the adapter and to
		// mParticipantList, which other methods index by adapter position.
		viewModel.participants
			.distinctUntilChanged()
			.debounce(timeoutMillis = 500)
			.onEach { participants ->
				mAdapter.submitList(participants)
				meetingViewModel.mParticipantList.postValue(participants.toMutableList())
				Logger.error(TAG, "会议人数----${participants.size}")
				// An empty list is treated as the end of the meeting: the floating view is unbound
				// if it is shown, and the screen closes through MSG_FINISH.
				if (participants.isEmpty()) {
					if (views.pvLocalView.visibility == View.VISIBLE) {
						views.pvLocalView.visibility = View.GONE
						views.pvLocalView.unbind()
					}
					mHandler.sendEmptyMessage(MSG_FINISH)
				}
			}
			.flowOn(Dispatchers.Main)
			.launchIn(lifecycleScope)

		// Bind the floating participant view.
		lifecycleScope.launch {
			// When this device is the current provider, only the local participant may take the
			// floating view and other participants are ignored. A null value leaves the view as it
			// is.
			viewModel.floatParticipant
				.filter { !viewModel.isCurrentProvider || it == null || it is LocalParticipant }
				.collect(LocalParticipantCollector(this@MeetingActivity))
		}

		// Bind the remote participant view.
		lifecycleScope.launch {
			// Binds the remote view to the normal participant with its texture hidden, or hides
			// the view when the value is null.
			viewModel.normalParticipant.collect(RemoteParticipantCollector(this@MeetingActivity))
		}

		lifecycleScope.launch {
			// Resizes the remote view by its reported orientation. Portrait video gets a 1:2 box,
			// 160 dp wide in landscape or full width otherwise. Landscape video gets a 2:1 box,
			// 236 dp wide in landscape or 158 dp in portrait.
			views.pvRemoteView.isPortrait.collectLatest { portrait ->
				val isLandscape = AppUtil.isLandscape(this@MeetingActivity)
				if (portrait) {
					views.pvRemoteView.updateLayoutParams<ConstraintLayout.LayoutParams> {
						dimensionRatio = "1:2"
						width =
							if (isLandscape) AppUtil.dpToPx(resources, 160) else ConstraintLayout.LayoutParams.MATCH_PARENT
					}
				} else {
					views.pvRemoteView.updateLayoutParams<ConstraintLayout.LayoutParams> {
						dimensionRatio = "2:1"
						width = if (isLandscape) AppUtil.dpToPx(resources, 236) else AppUtil.dpToPx(resources, 158)
					}
				}
			}
		}

		lifecycleScope.launch {
			// Screen sharing overrides the chosen page mode and forces focus mode on position 0.
			// Null modes are skipped and the mode is debounced by 500 ms, so a switch takes effect
			// after changes settle. A GridMode spanSize of -1 means the span count comes from
			// AppUtil.spanSize for this device.
			combine(
				viewModel.screenShareEnabled.debounce(100L),
				meetingViewModel.meetingPageMode.filterNotNull().debounce(timeoutMillis = 500),
				PageModeCombiner()::combine
			).collect(PageModeCollector(this@MeetingActivity))
		}

		// The toggle buttons only mirror the view model's state. A click requests a change, and
		// these observers then update the checked state.
		viewModel.cameraEnabled.observe(this) { isEnabled ->
			views.acctvTurnOnCamera.isChecked = isEnabled
		}

		viewModel.micEnabled.observe(this) { isEnabled ->
			views.acctvTurnOnMic.isChecked = isEnabled
		}

		// Elapsed-time text from the timer that initUiAndData starts with buildTimer.
		callingMgr.timeStr.observe(this) {
			views.tvMeetingTime.text = it
		}

		lifecycleScope.launch {
			// Once the call room reports a connection (the room name), the speaker button is set
			// up from the audio route, as the call dialog does.
			viewModel.roomConnectedMsg
				.filterNotNull()
				.onEach { roomMsg -> Logger.error(TAG, "===roomMsg:$roomMsg") }
				.collect(SpeakerInitCollector(this@MeetingActivity))
		}

		lifecycleScope.launch {
			viewModel.error
				.collect(ErrorToastCollector(this@MeetingActivity))
		}

		// Disconnect messages that arrive within 500 ms of each other collapse into one toast, and
		// the view model then disconnects.
		lifecycleScope.launch {
			viewModel.disconnectedMsg
				.debounce(500L)
				.collect { tips ->
					Logger.error(TAG, "disconnectMsg:$tips")
					ToastUtils.showToast(this@MeetingActivity, "disconnectMsg:$tips")
					viewModel.disconnect()
				}
		}

		lifecycleScope.launch {
			viewModel.dataReceived.collect(RoomMuteEventCollector(this@MeetingActivity))
		}

		lifecycleScope.launch {
			viewModel.roomMetaData.collect(ParticipantFocusCollector(this@MeetingActivity))
		}

		lifecycleScope.launch {
			viewModel.connectionQualityMsg.collect(ConnectionQualityCollector(this@MeetingActivity))
		}

		lifecycleScope.launch {
			viewModel.disconnected.collect(DisconnectCollector(this@MeetingActivity))
		}
	}

	/**
	 * True while a bar show or hide animation runs. The animator listeners set it, and the bar
	 * methods check it so a tap during an animation is ignored.
	 */
	private var isAnimating = false

	private fun initUiAction() {
		// The item click selects a participant only in focus mode; the second callback flips the
		// camera.
		mAdapter = MeetingParticipantAdapter(viewModel.room,
			{ _, position -> if (meetingViewModel.meetingPageMode.value is MeetingPageMode.FocusMode) setupSelectedPv(position) },
			{ viewModel.flipCamera() })
		mAdapter.itemAnimation = AlphaInAnimation()
		views.participantRecyclerView.adapter = mAdapter
		views.pvLocalView.showMuteIndicator(true)
		views.pvLocalView.setOnChangeCameraClickListener(object : ParticipantView.OnChangeCameraClickListener {
			override fun onChangeCameraClick() {
				viewModel.flipCamera()
			}

		})
		views.pvRemoteView.showMuteIndicator(true)
		views.pvRemoteView.setOnChangeCameraClickListener(object : ParticipantView.OnChangeCameraClickListener {
			override fun onChangeCameraClick() {
				viewModel.flipCamera()
			}

		})

		// Tapping the remote view toggles its floating state in CallingMgr.
		views.pvRemoteView.debouncedClicks {
			callingMgr.toggleRemoteFloating()
		}

		views.acctvTurnOnMic.debouncedClicks {
			// Inverts the current value. This relies on micEnabled and cameraEnabled already
			// holding a value, because !! throws on null.
			viewModel.setMicEnabled(!viewModel.micEnabled.value!!)
		}
		views.acctvTurnOnCamera.debouncedClicks {
			viewModel.setCameraEnabled(!viewModel.cameraEnabled.value!!)
		}
		views.acctvTurnOnSpeaker.debouncedClicks {
			callingMgr.switchAudio(views.acctvTurnOnSpeaker)
		}
		views.ivHangUp.debouncedClicks {
			tryExitMeeting()
		}
		// These bindings are nullable, so the views exist only in some layout variants, and the
		// handlers are attached only where the view is present.
		views.tvScreenShare?.debouncedClicks {
			onMeetingShareScreenClick()
		}
		views.tvRecord?.debouncedClicks {
			onMeetingRecordClick()
		}
		views.tvMeetingLayout?.debouncedClicks {
			LayoutPopupAction(this)()
		}
		views.llInvite.debouncedClicks {
			// Tablets get a popup anchored to the invite button, with a listener that forwards
			// each choice to this activity's own handlers. Phones get the bottom sheet.
			if (AppUtil.isPad(this)) {
				XPopInviteDialog(this).show(views.llInvite, InviteOptionSelector(this))
			} else {
				InviteBottomSheetDialog.show(supportFragmentManager)
			}
		}
		views.llParticipant.debouncedClicks(ParticipantListAction(this@MeetingActivity))
		views.llMore?.debouncedClicks {
			MeetingMoreBottomSheetDialog.show(supportFragmentManager)
		}
		views.tvMeetingInfo.debouncedClicks {
			// Nothing opens until the room metadata is available. The owner's name is found by
			// matching ownerID against participant identities, and falls back to an empty string.
			viewModel.roomMetaBean?.let { metaBean ->
				val roomOwnerName =
					meetingViewModel.mParticipantList.value?.find { it.identity?.value == metaBean.ownerID }?.name
						?: ""
				val roomName = "${viewModel.room.name}"
				if (AppUtil.isPad(this)) {
					val xPopupInfosView = XPopupInfosView(
						this@MeetingActivity, metaBean.roomTheme, metaBean.ownerID, roomOwnerName, roomName
					)
					xPopupInfosView.showAt(this@MeetingActivity, views.tvMeetingInfo)
				} else {
					InfosBottomSheetDialog.show(supportFragmentManager, metaBean.roomTheme, roomOwnerName, roomName)
				}
			}
		}
		// Content taps toggle the top and bottom bars only when the layout is not a grid. Posting
		// the message keeps the toggle on the handler's looper.
		views.rlContent.debouncedClicks {
			if (meetingViewModel.mIsGridLayoutManager.value != true) {
				mHandler.sendEmptyMessage(MSG_TOGGLE_OPT_BAR)
			}
		}
		views.rlControlRv.debouncedClicks {
			showOrHideRv()
		}
		views.ivStopShare.debouncedClicks {
			viewModel.stopScreenCapture()
		}
		// Shrinking the call into a floating window goes through the overlay-permission helper.
		views.ivZoomOutVideo.debouncedClicks {
			hasSystemAlert.safeGo {
				callingMgr.shrink(true)
			}
		}
	}

	/**
	 * position indexes mParticipantList, which holds the same order as the adapter list; get
	 * throws if position is past its end. A null list skips binding but still shows the container.
	 * The camera-flip icon appears only when the selected participant is the local one.
	 */
	private fun setupSelectedPv(position: Int) {
		meetingViewModel.mParticipantList.value?.get(position).also {
			meetingViewModel.mSelectedParticipant.postValue(it)
			it?.let {
				views.pvSelectedView.bind(it, viewModel.room)
				views.pvSelectedView.showMuteIndicator(true)

				if (it == viewModel.room.localParticipant) {
					views.pvSelectedView.showChangeCameraIcon(true)
					views.pvSelectedView.setOnChangeCameraClickListener(object : ParticipantView.OnChangeCameraClickListener {
						override fun onChangeCameraClick() {
							viewModel.flipCamera()
						}

					})
				} else {
					views.pvSelectedView.showChangeCameraIcon(false)
				}
			}
		}
		views.rlSelectPv.visibility = View.VISIBLE
	}

	/**
	 * Single mode clears the selection, hides the list and the selected view, and empties the
	 * adapter.
	 */
	internal fun changeToSingleMode() {
		meetingViewModel.mSelectedParticipant.postValue(null)
		views.pvSelectedView.unbind()
		views.rlSelectPv.visibility = View.GONE
		views.participantRecyclerView.visibility = View.GONE
		mAdapter.submitList(emptyList())
	}

	/**
	 * Rebuilds the list as a grid. It clears the selection, restores the full participant list,
	 * sizes the list to fill, then installs a GridLayoutManager with a custom span lookup.
	 */
	internal fun changeToGridMode(spanSize: Int) {
		views.participantRecyclerView.visibility = View.VISIBLE
		meetingViewModel.mSelectedParticipant.postValue(null)
		views.pvSelectedView.unbind()
		views.rlSelectPv.visibility = View.GONE
		mAdapter.submitList(meetingViewModel.mParticipantList.value)
		updateRvListParams(true)
		val manager = GridLayoutManager(this, spanSize)
		manager.spanSizeLookup = CustomSpanSizeLookup(mAdapter, spanSize)
		views.participantRecyclerView.layoutManager = manager
		views.participantRecyclerView.apply {
			// Clear existing decorations
			while (itemDecorationCount > 0) {
				removeItemDecorationAt(0)
			}
			// Get spacing values from dimension resources
			val leftSpacing = resources.getDimensionPixelSize(R.dimen.left_spacing)
			val topSpacing = resources.getDimensionPixelSize(R.dimen.top_spacing)
			val rightSpacing = resources.getDimensionPixelSize(R.dimen.right_spacing)
			val bottomSpacing = resources.getDimensionPixelSize(R.dimen.bottom_spacing)
			val itemDecoration = FlexibleItemDecoration(
				leftSpacing = leftSpacing, topSpacing = topSpacing, rightSpacing = rightSpacing, bottomSpacing = bottomSpacing
			)
			views.participantRecyclerView.addItemDecoration(itemDecoration)
		}
		// Keeps the adapter's layout flag and span count in step with the manager just installed.
		mAdapter.switchLayoutManager(true, spanSize)
	}

	/**
	 * Focus mode shows a strip next to the selected view: vertical in landscape, horizontal in
	 * portrait, sized by meeting_focus_rv_size. Callers here always pass 0, which selects the
	 * first participant.
	 */
	internal fun changeToFocusMode(focusPos: Int) {
		views.participantRecyclerView.visibility = View.VISIBLE
		views.rlSelectPv.visibility = View.VISIBLE
		mAdapter.submitList(meetingViewModel.mParticipantList.value)
		updateRvListParams(false)
		views.participantRecyclerView.layoutManager = LinearLayoutManager(
			this, if (AppUtil.isLandscape(this)) RecyclerView.VERTICAL else RecyclerView
				.HORIZONTAL, false
		)
		mAdapter.switchLayoutManager(false, 0)
		setupSelectedPv(focusPos)
	}

	/**
	 * The screen closes only when deleteRoom invokes its callback, not right after the request is
	 * sent.
	 */
	private fun handleDeleteRoom() {
		meetingViewModel.deleteRoom("${viewModel.room.name}") {
			mHandler.sendEmptyMessage(MSG_FINISH)
		}
	}

	/**
	 * Non-owners leave without a prompt. Owners pick closing the room (item 0) or leaving (item
	 * 1). If the owner leaves as the only participant, or when at most one participant has
	 * platformID 0 or 1, the room is deleted too. Otherwise the participant panel opens through
	 * performClick. With platformIDs 0, 1 and 2, two participants count, so the panel opens.
	 */
	private fun tryExitMeeting() {
		if (!viewModel.isCurrentOwner) {
			mHandler.sendEmptyMessage(MSG_FINISH)
			return
		}

		CustomXPopBuilder(this).apply {
			val title = getString(R.string.meeting_exit_tips)
			val items = arrayOf(
				getString(R.string.meeting_close), getString(R.string.meeting_exit)
			)
			showChoiceList(title, items) { choiceItemPos, _ ->
				when (choiceItemPos) {
					0 -> handleDeleteRoom()
					1 -> {
						if ((meetingViewModel.mParticipantList.value?.size ?: 0) == 1) {
							handleDeleteRoom()
						} else {
							val participantList =
								meetingViewModel.mParticipantList.value?.filter {
									val metaBean = ParticipantMetaBean.from(it.metadata)
									metaBean?.platformID == 0 || metaBean?.platformID == 1
								} ?: emptyList()
							if (participantList.size <= 1) {
								handleDeleteRoom()
							} else views.llParticipant.performClick()
						}
					}
				}

			}
		}
	}

	/**
	 * Toggles the participant list and swaps the control icon to match its new state.
	 */
	private fun showOrHideRv() {
		if (views.participantRecyclerView.visibility == View.VISIBLE) {
			views.participantRecyclerView.visibility = View.GONE
			views.ivRvControl.setImageResource(R.mipmap.ic_meeting_open_rv_icon)
		} else {
			views.participantRecyclerView.visibility = View.VISIBLE
			views.ivRvControl.setImageResource(R.mipmap.ic_meeting_close_rv_icon)
		}
	}

	/**
	 * The top container's visibility decides the direction, and the bottom bar follows it.
	 * isAnimating makes a tap during a running animation do nothing.
	 */
	private fun showOrHideBarView() {
		if (isAnimating) return
		if (views.clTopContainer.visibility == View.VISIBLE) {
			hideBarsWithAnimation()
		} else {
			showBarsWithAnimation()
		}
	}

	private fun hideBarsWithAnimation() {
		if (isAnimating) return
		views.clTopContainer.hideViewWithAnimation(true)
		views.llBottomBar.hideViewWithAnimation()
	}

	private fun showBarsWithAnimation() {
		if (isAnimating) return
		views.clTopContainer.showViewWithAnimation(true)
		views.llBottomBar.showViewWithAnimation()
	}

	/**
	 * Animates all four margins of a container between its current start margin and either
	 * meeting_selected_margin or 0, over 500 ms. The container must have RelativeLayout params, or
	 * the cast throws.
	 */
	private fun animationContainer(containerLayout: ConstraintLayout, isShow: Boolean) {
		val targetMargin = if (isShow) {
			resources.getDimensionPixelSize(R.dimen.meeting_selected_margin)
		} else {
			0
		}
		containerLayout.layoutParams.let { lp ->
			lp as RelativeLayout.LayoutParams
			val currentMargin = lp.marginStart
			val valueAnimator = ValueAnimator.ofInt(currentMargin, targetMargin).apply {
				addUpdateListener { animation ->
					val value = animation.animatedValue as Int
					lp.marginStart = value
					lp.marginEnd = value
					lp.topMargin = value
					lp.bottomMargin = value
					containerLayout.layoutParams = lp
				}
				interpolator = DecelerateInterpolator() // 确保插值器设置在正确的ValueAnimator上
				duration = 500
			}
			valueAnimator.start()
		}
	}

	/**
	 * Makes the view visible first so the slide can be seen, then slides it in from one view
	 * height away while fading it in. The top bar comes from above and other views from below; a
	 * 120 px bottom bar starts at translationY 120.
	 */
	private fun View.showViewWithAnimation(isTopBar: Boolean = false) {
		this.visibility = View.VISIBLE
		val translationAnim = ObjectAnimator.ofFloat(
			this, View.TRANSLATION_Y, if (isTopBar) -height.toFloat() else height.toFloat(), 0f
		)
		val alphaAnim = ObjectAnimator.ofFloat(
			this, View.ALPHA, 0f, 1f
		)
		val animatorSet = AnimatorSet().apply {
			playTogether(translationAnim, alphaAnim)
			duration = 500
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					isAnimating = true
				}

				override fun onAnimationEnd(animation: Animator) {
					isAnimating = false
				}

				override fun onAnimationCancel(animation: Animator) {
					isAnimating = false
				}

				override fun onAnimationRepeat(animator: Animator) {
				}
			})
		}
		animatorSet.start()
	}

	/**
	 * Reverse of the show animation. The view becomes GONE only when the animation ends, not when
	 * it is cancelled.
	 */
	private fun View.hideViewWithAnimation(isTopBar: Boolean = false) {
		val translationAnim = ObjectAnimator.ofFloat(
			this, View.TRANSLATION_Y, 0f, if (isTopBar) -height.toFloat() else height.toFloat()
		)
		val alphaAnim = ObjectAnimator.ofFloat(
			this, View.ALPHA, 1f, 0f
		)
		val animatorSet = AnimatorSet().apply {
			playTogether(translationAnim, alphaAnim)
			duration = 500
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					isAnimating = true
				}

				override fun onAnimationEnd(animation: Animator) {
					this@hideViewWithAnimation.visibility = View.GONE
					isAnimating = false
				}

				override fun onAnimationCancel(animation: Animator) {
					isAnimating = false
				}

				override fun onAnimationRepeat(animator: Animator) {
				}
			})
		}
		animatorSet.start()
	}

	/**
	 * Sets the start and end margins of rl_select_pv, given in dp, through a cloned ConstraintSet;
	 * its other constraints stay unchanged.
	 */
	private fun updateSelectedPv(startMarginDp: Int, endMarginDp: Int) {
		ConstraintSet().apply {
			clone(views.clSelectedContainer)
			setMargin(R.id.rl_select_pv, ConstraintSet.START, AppUtil.dpToPx(resources, startMarginDp))
			setMargin(R.id.rl_select_pv, ConstraintSet.END, AppUtil.dpToPx(resources, endMarginDp))
			applyTo(views.clSelectedContainer)
		}
	}

	/**
	 * For a grid, the list fills its parent and the selected-view container gets 58 dp top and
	 * bottom margins. For focus, the list becomes a strip of meeting_focus_rv_size, a column in
	 * landscape or a row in portrait, and those margins return to 0.
	 */
	private fun updateRvListParams(isGridLayoutManager: Boolean) {
		if (isGridLayoutManager) {
			views.participantRecyclerView.layoutParams = views.participantRecyclerView.layoutParams.apply {
				height = RecyclerView.LayoutParams.MATCH_PARENT
				width = RecyclerView.LayoutParams.MATCH_PARENT
			}
			(views.clSelectedContainer.layoutParams as RelativeLayout.LayoutParams).apply {
				topMargin = AppUtil.dpToPx(resources, 58)
				bottomMargin = AppUtil.dpToPx(resources, 58)
			}
		} else {
			views.participantRecyclerView.layoutParams = views.participantRecyclerView.layoutParams.apply {
				val rvSpace = resources.getDimensionPixelSize(R.dimen.meeting_focus_rv_size)
				Logger.error(TAG, "meeting_focus_rv_size:$rvSpace")
				if (AppUtil.isLandscape(this@MeetingActivity)) {
					height = RecyclerView.LayoutParams.MATCH_PARENT
					width = rvSpace
				} else {
					width = RecyclerView.LayoutParams.MATCH_PARENT
					height = rvSpace
				}
			}
			(views.clSelectedContainer.layoutParams as RelativeLayout.LayoutParams).apply {
				topMargin = AppUtil.dpToPx(resources, 0)
				bottomMargin = AppUtil.dpToPx(resources, 0)
			}
		}
	}

	/**
	 * Layout picker handler, ignored while sharing the screen. Position 0 picks single mode, which
	 * needs a count of at most 2. Positions 1 to 3 pick grids with position + 1 columns (2 to 4),
	 * and position 4 picks focus mode; both need a count of at least 3. Nothing happens while the
	 * count is unknown.
	 */
	internal val itemClickListener = BaseQuickAdapter.OnItemClickListener<Pair<String, Int>> { _, _, position ->
		if (viewModel.screenShareEnabled.value) return@OnItemClickListener
		when (position) {
			0 -> {
				meetingViewModel.mutableParticipantCount.value?.let {
					if (it > 2) {
						ToastUtils.showToast(this, "当前人数多于3人，调整无效！")
						return@OnItemClickListener
					}
					meetingViewModel.switchMeetingPageMode(MeetingPageMode.SingleMode)
				}
			}
			1, 2, 3 -> {
				meetingViewModel.mutableParticipantCount.value?.let {
					if (it <= 2) {
						ToastUtils.showToast(this, "当前人数少于3人，调整无效！")
						return@OnItemClickListener
					}
					meetingViewModel.switchMeetingPageMode(MeetingPageMode.GridMode(position + 1))
				}
			}
			4 -> {
				meetingViewModel.mutableParticipantCount.value?.let {
					if (it <= 2) {
						ToastUtils.showToast(this, "当前人数少于3人，调整无效！")
						return@OnItemClickListener
					}
					meetingViewModel.switchMeetingPageMode(MeetingPageMode.FocusMode())
				}
			}
		}
	}

	/**
	 * Returns null when the list is unset or the participant has no identity; an out-of-range
	 * position throws from get.
	 */
	private fun getIdentityByPos(position: Int): String? {
		return meetingViewModel.mParticipantList.value?.get(position)?.identity?.value
	}

	/**
	 * Full screen follows orientation: it is used in landscape only.
	 */
	override fun isFullScreen(): Boolean {
		return AppUtil.isLandscape(this)
	}

	@SuppressLint("SourceLockedOrientationActivity")
	override fun initUiAndData() {
		super.initUiAndData()
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		initUiAction()
		observeVmData()
		callingMgr.buildTimer()
		// Set true on every init and set false in onConfigurationChanged just before recreate.
		// onDestroy calls tryExitCalling in both cases, and the recreated activity sets the flag
		// true again.
		callingMgr.setNormalFinishFlag(true)
		lifecycle.addObserver(object : DefaultLifecycleObserver {
			override fun onCreate(owner: LifecycleOwner) {
				super.onCreate(owner)
				MeetingManager.instance.addOnMeetingMgrListener(meetingMgrListener)
				callingMgr.closeUIListener = CallingCloseListener(this@MeetingActivity)
			}

			override fun onDestroy(owner: LifecycleOwner) {
				super.onDestroy(owner)
				MeetingManager.instance.removeOnMeetingMgrListener(meetingMgrListener)
				callingMgr.closeUIListener = null
			}
		})
	}

	override fun getBinding(): ActivityMeetingBinding {
		return ActivityMeetingBinding.inflate(layoutInflater)
	}

	override fun onPrefetchViewModel(): MeetingViewModel {
		return meetingViewModel
	}

	/**
	 * Turns the ARouter invite route into its activity class so it can be launched for a result.
	 * If the route cannot be resolved, the exception is logged and the feature tip is shown
	 * instead.
	 */
	override fun onInviteClicked() {
		val postcard = ARouter.getInstance().build("/VideoSdk/invite")
		try {
			LogisticsCenter.completion(postcard)
			val intent = Intent(this@MeetingActivity, postcard.destination)
			inviteIntentLauncher.launch(intent)
		} catch (e: Exception) {
			Logger.error(TAG, "onInvite: $e")
			ToastUtils.showToast(this@MeetingActivity, getString(R.string.meeting_opt_feature_tips))
		}
	}

	/**
	 * Participant popup actions are passed on to onEvent.
	 */
	override fun onParticipantClickedEvent(clickEventData: PopupClickEventData) {
		onEvent(clickEventData)
	}

	override fun onChangeCameraClick() {
		viewModel.flipCamera()
	}

	override fun onShareToMeetingClick() {
		ToastUtils.showToast(this@MeetingActivity, getString(R.string.meeting_opt_feature_tips))
	}

	override fun onCopyLinkClick() {
		ToastUtils.showToast(this@MeetingActivity, getString(R.string.meeting_opt_feature_tips))
	}

	override fun onInviteByPhoneClick() {
		ARouter.getInstance().build("/VideoSdk/dial").navigation()
	}

	/**
	 * Toggles sharing: an active share is stopped, otherwise the system MediaProjection consent
	 * screen opens, and its answer arrives in screenCaptureLauncher.
	 */
	override fun onMeetingShareScreenClick() {
		if (viewModel.screenShareEnabled.value) {
			viewModel.stopScreenCapture()
		} else {
			val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
			screenCaptureLauncher.launch(mediaProjectionManager.createScreenCaptureIntent())
		}
	}

	override fun onMeetingRecordClick() {
		ToastUtils.shortToast(this@MeetingActivity, getString(R.string.meeting_opt_feature_tips))
	}

	/**
	 * Needs a participant count of at least 3, then switches between focus mode and the default
	 * grid. An unknown count does nothing.
	 */
	override fun onMeetingLayoutClick() {
		meetingViewModel.mutableParticipantCount.value?.let {
			if (it <= 2) {
				ToastUtils.showToast(this, "当前人数少于3人，调整无效！")
				return
			}
			if (meetingViewModel.meetingPageMode.value is MeetingPageMode.FocusMode) {
				meetingViewModel.switchMeetingPageMode(MeetingPageMode.GridMode())
			} else {
				meetingViewModel.switchMeetingPageMode(MeetingPageMode.FocusMode())
			}
		}
	}

	override fun onCopyClicked(tipsStr: String) {
		ToastUtils.showToast(this@MeetingActivity, tipsStr)
	}

	/**
	 * Detaches the adapter and unbinds every participant view before super. Clearing the handler
	 * means no queued finish or bar toggle runs afterwards. CallingMgr then exits the call.
	 */
	override fun onDestroy() {
		views.participantRecyclerView.adapter = null
		views.participantRecyclerView.removeAllViews()
		views.pvLocalView.unbind()
		views.pvRemoteView.unbind()
		views.pvSelectedView.unbind()
		mHandler.removeCallbacksAndMessages(null)
		callingMgr.tryExitCalling()
		super.onDestroy()
	}

	/**
	 * A configuration change such as rotation recreates the activity, so orientation-based sizes
	 * and layout managers are rebuilt. The finish flag is cleared before the destroy that recreate
	 * triggers.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		CallingMgr.getInstance().setNormalFinishFlag(false)
		recreate()
	}

	/**
	 * Back goes through the same exit flow as the hang-up button.
	 */
	override fun onBackPressed() {
		tryExitMeeting()
	}

	/**
	 * Acts only on events tagged popupWindowClick. Each opt code maps to the operation name sent
	 * with the identity of the participant at event.position, and a participant without an
	 * identity sends nothing. OPT_RENAME instead opens a rename prompt.
	 */
	fun onEvent(event: PopupClickEventData) {
		if (event.tag != "popupWindowClick") return
		when (event.opt) {
			PopupClickEventData.OPT_MAIN -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "setMain")
				}
			}
			PopupClickEventData.OPT_UNSET_MAIN -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "unSetMain")
				}
			}
			PopupClickEventData.OPT_SET_OWNER -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "setOwner")
				}
			}
			PopupClickEventData.OPT_REQ_MIC_OFF -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "Mute")
				}
			}
			PopupClickEventData.OPT_REQ_MIC -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "UnMute")
				}
			}
			PopupClickEventData.OPT_DEAFNESS_OFF -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "unDoDeafness")
				}
			}
			PopupClickEventData.OPT_DEAFNESS -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "doDeafness")
				}
			}
			PopupClickEventData.OPT_REQ_CAMERA_OFF -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "Blind")
				}
			}
			PopupClickEventData.OPT_REQ_CAMERA -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "UnBlind")
				}
			}
			PopupClickEventData.OPT_REMOVE -> {
				this.getIdentityByPos(event.position)?.let {
					MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "RemoveParticipant")
				}
			}
			PopupClickEventData.OPT_RENAME -> {
				// Prefills the prompt with the current name; an empty string is used when the list
				// or the name is missing.
				val oldName = meetingViewModel.mParticipantList.value?.get(event.position)?.name ?: ""
				CustomXPopBuilder(this).let { builder ->
					val title = getString(R.string.common_dialog_title)
					val hint = getString(R.string.meeting_change_name)
					val exampleHint = getString(R.string.meeting_change_name_hint)
					// The second argument is the current name, and the entered text is sent in the
					// Bundle under OPT_PARAM_INPUT.
					builder.showInputConfirm(title, hint, oldName, exampleHint, confirmListener = { inputStr ->
						this.getIdentityByPos(event.position)?.let {
							MeetingManager.instance.handleParticipantOpt(viewModel.room.name.toString(), it, "updateName", Bundle().also { it.putString("OPT_PARAM_INPUT", inputStr) })
						}
					})
				}
			}
		}
	}

}
