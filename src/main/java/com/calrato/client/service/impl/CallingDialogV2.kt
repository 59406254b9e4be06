/*
 * Drives the full-screen calling dialog for both outgoing and incoming calls, on top of the shared
 * CallingMgr singleton that holds call state. The fragment binds to CallingMgr in its constructor,
 * then wires button clicks in initListener and state observers in initUiData once the view exists.
 * Call state flows from CallingMgr's LiveData and flows into layout changes, and from the call's
 * view model into participant and device handling. The order is fixed: showing the dialog starts
 * the ringtone and marks calling active, and a true isCallingAccepted switches to the in-call
 * layout with a timer. Dismissal goes through CallingMgr's dismiss callback, which also forwards
 * to the optional external listener.
 */
package com.calrato.client.service.impl

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.InviteState
import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.isDefaultCameraEnabled
import com.calrato.client.databinding.DialogCallingBinding
import com.calrato.client.service.CallingService
import com.calrato.client.ui.base.BaseDialogFragment
import com.calrato.client.ui.meeting.viewmodel.MeetingViewModel
import com.calrato.client.utils.HasPermissions
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.exts.debouncedClicks
import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CallingDialogV2: BaseDialogFragment<DialogCallingBinding>() {

    /**
     * Runs at construction, before any view callback, so callingMgr is always assigned by the time
     * listeners and observers read it.
     */
    init {
        this.initCallingMgr()
    }

    internal lateinit var callingMgr: CallingMgr
    /**
     * Lazy because requireContext() only works once the fragment is attached, which is first
     * needed on a zoom-out click.
     */
    private val hasSystemAlert by lazy {
        HasPermissions(requireContext(),Manifest.permission.SYSTEM_ALERT_WINDOW)
    }

    /**
     * Only a failed invite shows anything (a toast with the event's message); every other callback
     * just keeps the interface's default behaviour.
     */
    private val meetingMgrListener = object :  MeetingManager.OnMeetingMgrListener {

        override fun onInviteEvent(event: InviteEvent) {
            super.onInviteEvent(event)
            if (event.state == InviteState.ON_FAILURE) {
                ToastUtils.showToast(requireContext(), event.message)
            }
        }

        override fun onReceiveOpt(opt: String) {
            super.onReceiveOpt(opt)
        }

        override fun onCreateRoomEvent(event: CreateRoomEvent) {
            super.onCreateRoomEvent(event)
        }

        override fun onJoinRoomEvent(event: JoinRoomEvent) {
            super.onJoinRoomEvent(event)
        }

        override fun onRoomOptResultEvent(opt: String, success: Boolean, message: String) {
            super.onRoomOptResultEvent(opt, success, message)
        }

    }

    /**
     * Handles hang-up, reject, answer, shrink and remote-preview taps, each routed through
     * debouncedClicks.
     */
    private fun initListener() {
        views?.ivHangUp?.debouncedClicks {
            // Before the call has started, hanging up only leaves the calling flow without
            // touching the room.
            if (callingMgr.isCallingStarted.value == false) {
                callingMgr.tryExitCalling()
                return@debouncedClicks
            }
            // Passes option code 203 to any registered calling-option callback; the result is only
            // logged.
            val interceptor = interceptorByCallingOption(203)
            Logger.debug(TAG, "hangUp clicked,ret = $interceptor")
            // A participant who does not own the room just leaves; when callViewModel is null the
            // comparison gives null rather than false, so the room-delete path is taken.
            if (callingMgr.callViewModel?.isCurrentOwner == false) {
                callingMgr.tryExitCalling()
                return@debouncedClicks
            }
            meetingViewModel.deleteRoom(callingMgr.callViewModel?.room?.name.toString(),ExitCallingAfterDeleteRoom(this@CallingDialogV2))
        }
        views?.reject?.debouncedClicks {
            // Option code 202 is sent only when handleCallingOpt returns true, but the exit is
            // attempted in either case.
            val ret = callingMgr.handleCallingOpt(false)
            if (ret) { //此处判断是否需要执行向房间请求拒绝接听
                val interceptor = interceptorByCallingOption(202)
                Logger.debug(TAG, "reject clicked,ret = $interceptor")
            }
            callingMgr.tryExitCalling()
        }
        views?.answer?.debouncedClicks {
            // Joining the room and marking the call accepted happen only when
            // handleCallingOpt(true) returns true; otherwise the tap does nothing.
            val ret = callingMgr.handleCallingOpt(true)
            if (ret) {
                callingMgr.tryJoinRoom()
                callingMgr.onCallingAccepted()
            }
        }
        views?.zoomOut?.debouncedClicks {
            // Shrinking runs only through the SYSTEM_ALERT_WINDOW permission helper's safeGo.
            hasSystemAlert.safeGo {
                callingMgr.shrink(true)
            }
        }
        views?.pvRemoteView?.debouncedClicks {
            callingMgr.toggleRemoteFloating()
        }
    }

    /**
     * Returns false when there is no calling info or no roomMode, otherwise whether that room mode
     * enables the camera by default.
     */
    fun getCallingWithCamera():Boolean {callingMgr.callingInfo.value?.roomMode?.let {
        return it.isDefaultCameraEnabled
    }?:let {
        return false
    }}

    /**
     * CallingMgr's dismiss callback both closes this dialog and notifies dialogDismissListener, so
     * that listener fires only on this path and not from onDismiss below.
     */
    private fun initCallingMgr() {
        this.callingMgr = CallingMgr.getInstance()
        callingMgr.dismissListener = DialogInterface.OnDismissListener {
            dismiss()
            dialogDismissListener?.onDismiss(dialog)
        }
    }

    private fun initUiData() {
        // Both previews start hidden; mic and speaker start checked before observeCallingState
        // attaches their change listeners, so this initial state does not reach the view model.
        views?.pvLocalView?.visibility = View.GONE
        views?.pvRemoteView?.visibility = View.GONE
        views?.micIsOn?.isChecked = true
        views?.speakerIsOn?.isChecked = true
        callingMgr.timeStr.observe(viewLifecycleOwner) {
            // Empty time strings are skipped, so the last shown time stays on screen.
            if (TextUtils.isEmpty(it)) {
                return@observe
            }
            views?.timeTv?.text = it
        }
        callingMgr.callingInfo.observe(viewLifecycleOwner) {
            it ?: return@observe
            // A camera-enabled room mode gets the plain background, the video-call layout and
            // camera controls; any other mode gets the voice background image and the audio
            // layout.
            it.roomMode.let {
                if (!it.isDefaultCameraEnabled) {
                    views?.root?.setBackgroundResource(R.mipmap.ic_voice_call_bg)
                } else {
                    views?.root?.setBackgroundResource(R.color.meeting_bg_color)
                }
                views?.videoCall?.visibility = if (it.isDefaultCameraEnabled) View.VISIBLE else View.GONE
                views?.audioCall?.visibility = if (!it.isDefaultCameraEnabled) View.VISIBLE else View.GONE
                views?.cameraControl?.visibility =if (it.isDefaultCameraEnabled) View.VISIBLE else View.GONE

            }

        }
        // Outgoing calls show the calling menu and hide the ask view, and incoming calls do the
        // reverse, with tip texts chosen by direction.
        callingMgr.isCallingOut.observe(viewLifecycleOwner) {
            views?.callingMenu?.visibility = if (it) View.VISIBLE else View.GONE
            views?.ask?.visibility = if (!it) View.VISIBLE else View.GONE
            views?.callingTips?.setText(
                if (it) R.string.meeting_calling_by_video
                else R.string.meeting_calling_by_video_in)
            views?.callingTips2?.setText(
                if (it) R.string.meeting_calling_by_voice
                else R.string.meeting_calling_by_voice_in)
        }
        observeCallingState()

        observeCallingAccepted()

    }
    /**
     * A true value must stand for 500 ms before the timer starts and the layout switches to
     * in-call; false values are ignored, so the layout never switches back from here.
     */
    private fun observeCallingAccepted() {
        callingMgr.isCallingAccepted
            .debounce(500)
            .onEach {
                if(!it)return@onEach
                callingMgr.buildTimer()
                views?.ask?.visibility = View.GONE
                views?.callingMenu?.visibility = View.VISIBLE
                views?.videoCall?.visibility = View.GONE
                views?.callingTips?.setText(
                    R.string.meeting_calling_calling2)
                views?.callingTips2?.setText(
                    R.string.meeting_calling_calling2)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * After isCallingStarted has been true for 100 ms, every stream of the current call's view
     * model is attached to the view lifecycle scope, so all collectors stop when the view is
     * destroyed; if callViewModel is null, nothing is wired.
     */
    private fun observeCallingState() {
        callingMgr.isCallingStarted
            .debounce(100)
            .onEach {
                if (!it) return@onEach
                callingMgr.callViewModel?.let {callViewModel ->
                    callViewModel.floatParticipant
                        .debounce(50)
                        .onEach {
                            LocalParticipantLambda(this@CallingDialogV2, callViewModel)(it)
                        }
                        .flowOn(Dispatchers.Main)
                        .launchIn(this@CallingDialogV2.viewLifecycleOwner.lifecycleScope)
                    callViewModel.normalParticipant
                        .debounce(100)
                        .onEach {
                            RemoteParticipantLambda(this@CallingDialogV2, callViewModel)(it)
                        }
                        .launchIn(this@CallingDialogV2.viewLifecycleOwner.lifecycleScope)
                    this@CallingDialogV2.viewLifecycleOwner.lifecycleScope.launch {
                        SpeakerStateCollector(callViewModel, this@CallingDialogV2)(this)
                    }
                    this@CallingDialogV2.viewLifecycleOwner.lifecycleScope.launch {
                        LeavedMsgCollector(callViewModel, this@CallingDialogV2)(this)
                    }

                    this@CallingDialogV2.viewLifecycleOwner.lifecycleScope.launch {
                        PortraitWatcher(this@CallingDialogV2)(this)
                    }
                    callViewModel.cameraEnabled.observe(this@CallingDialogV2.viewLifecycleOwner) {
                        CameraToggleSync(this@CallingDialogV2)(it)
                    }
                    callViewModel.micEnabled.observe(viewLifecycleOwner) {
                        MicToggleSync(this@CallingDialogV2)(it)
                    }
                    // Camera and mic toggles look up callingMgr.callViewModel again on each
                    // change, so a view model that becomes null makes the toggle a no-op.
                    views?.cameraIsOn?.setOnCheckedChangeListener { _, isChecked ->
                        Logger.debug(TAG,"pvLocalView : cameraIsOn $isChecked")
                        callingMgr.callViewModel?.setCameraEnabled(isChecked)
                    }
                    views?.micIsOn?.setOnCheckedChangeListener { _, isChecked ->
                        Logger.debug(TAG,"pvLocalView : micIsOn $isChecked")
                        callingMgr.callViewModel?.setMicEnabled(isChecked)
                    }
                    views?.speakerIsOn?.debouncedClicks {
                        SpeakerToggleAction(this@CallingDialogV2)()
                    }
                    views?.switchCamera?.debouncedClicks{
                        FlipCameraAction(this@CallingDialogV2)()
                    }
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives only as long as the
     * dialog.
     */
    private val meetingViewModel: MeetingViewModel by lazy {
        ViewModelProvider(this).get(MeetingViewModel::class.java)
    }

    /**
     * Looks up CallingService by its route and returns true whenever an option callback is
     * registered, whatever onCallOpt returns, and false when none is set.
     */
    private fun interceptorByCallingOption(callingOptType: Int): Boolean {
        (ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService).getOnCallingOptionCallback()?.let {
            val onCallOpt = it.onCallOpt(callingOptType)
            Logger.error(TAG, "interceptorByCallingOption ret = $onCallOpt")
            return true
        }
        return false
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCallingBinding  = DialogCallingBinding.inflate(inflater,container,false)

    override fun setupDialogParam() {
        setStyle(STYLE_NO_TITLE, R.style.CallingDialogTheme)
        // Flags, layout, animation and dim are applied to the host activity's window, so
        // keep-screen-on holds for the activity until the dialog is destroyed.
        requireActivity().window.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setWindowAnimations(android.R.style.Animation_Dialog) // 添加动画
            setDimAmount(0.95f)
        }
        // Back press and outside taps cannot close the dialog; it ends only through CallingMgr's
        // dismiss callback or an explicit dismiss.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer watches the fragment lifecycle, which is already past CREATED here, so
        // onCreate is dispatched as soon as it is added; the manager listener stays registered
        // until the fragment is destroyed.
        lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                MeetingManager.instance.addOnMeetingMgrListener(meetingMgrListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                MeetingManager.instance.removeOnMeetingMgrListener(meetingMgrListener)
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        })
        initListener()
        initUiData()
    }


    /**
     * Ringing and the calling flag start when the dialog becomes visible, not when its view is
     * created.
     */
    override fun onShowing() {
        super.onShowing()
        Logger.debug(TAG, "onShowing called!!!")
        callingMgr.tryPlayRingtone()
        callingMgr.isCalling = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.debug(TAG, "onDismiss called!!!")
        // The mic listener is cleared first so later checked-state changes no longer reach
        // setMicEnabled; unbind errors are printed and swallowed.
        views?.micIsOn?.setOnCheckedChangeListener(null)
        try {
            views?.pvLocalView?.unbind()
            views?.pvRemoteView?.unbind()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saving state clears CallingMgr's normal-finish flag, and restoring state (below) sets it
     * back to true; for example, recreation after the activity goes to the background ends with
     * the flag true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        CallingMgr.getInstance().setNormalFinishFlag(false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        CallingMgr.getInstance().setNormalFinishFlag(true)
    }


    /**
     * Optional external listener, reached only through the CallingMgr dismiss callback set in
     * initCallingMgr.
     */
    private var dialogDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        dialogDismissListener = onDismissListener
    }

    companion object {
        private const val TAG = "CallingDialogV2"
    }

}
