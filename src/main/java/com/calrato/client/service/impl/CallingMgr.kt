/*
 * Manages one user-to-user call. It holds the current CallInfo and publishes call state through
 * StateFlow and LiveData, plays and stops the ringtone, and counts call duration with a one-second
 * Timer. When the call UI is shrunk it shows a draggable EasyWindow overlay. The usual sequence
 * is: init creates the ringtone, float view and window once; updateCallInfo stores the call;
 * handleCallingOpt answers or rejects through MeetingManager; updateCallInfo(url, token) builds
 * the CallViewModel and marks the call started; shrink moves between overlay and full UI;
 * tryExitCalling leads to release, which resets everything. init must run before any method that
 * touches the lateinit floatViews, easyWindow or callViewModelScope.
 */
package com.calrato.client.service.impl

import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.window.EasyWindow
import com.hjq.window.OnWindowLifecycleCallback
import com.hjq.window.draggable.MovingWindowDraggableRule
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.RoomMode
import com.calrato.client.bean.isDefaultCameraEnabled
import com.calrato.client.databinding.DialogFloatViewBinding
import com.calrato.client.service.CallInfo
import com.calrato.client.service.CallingService
import com.calrato.client.ui.meeting.viewmodel.CallViewModel
import com.calrato.client.utils.CurrentActivityUtil
import com.calrato.client.utils.MediaPlayerUtil
import com.calrato.client.utils.TimeUtil
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.exts.hide
import com.calrato.client.utils.logger.Logger
import com.twilio.audioswitch.AudioDevice
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 用于用户–用户之间通话之间的管理工作
 */
class CallingMgr {
    /**
     * Both listeners are fired together by dismissUI whenever the full-screen call UI has to
     * close, for shrinking, exiting or moving to a meeting.
     */
    var closeUIListener: OnCloseUIListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * True when this side started the call. It selects the outgoing tip strings and is reset to
     * false by release.
     */
    private var isCallOut = false

    private var callInfo: CallInfo? = null

    var isCalling = false

    /**
     * Set to true only by onCallingAccepted and set back to false by release; collectors see the
     * change immediately because StateFlow updates synchronously.
     */
    private val mutableCallingAccepted = MutableStateFlow(false)
    val isCallingAccepted: StateFlow<Boolean> = mutableCallingAccepted

    private val mutableCallingStarted = MutableStateFlow(false)
    val isCallingStarted: StateFlow<Boolean> = mutableCallingStarted

    /**
     * Posted by init and cleared to null by release. updateCallingState treats only an explicit
     * false as incoming, so a null value never stops the ringtone there.
     */
    private val mutableCallingOut = MutableLiveData<Boolean>(false)
    val isCallingOut = mutableCallingOut.hide()

    private val mutableCallingInfo = MutableLiveData<CallInfo?>(null)
    val callingInfo = mutableCallingInfo.hide()

    //进入房间后的业务处理
    var callViewModel: CallViewModel? = null

    /**
     * Lateinit scope. init creates a Main-dispatcher scope on the first call, and
     * initCallViewModel replaces it with the view model's scope. release cancels whichever scope
     * is current, so collectors launched later run only after initCallViewModel supplies a fresh
     * scope.
     */
    lateinit var callViewModelScope: CoroutineScope

    companion object {
        private const val TAG = "CallingMgr"

        @Volatile
        private var instance: CallingMgr? = null

        @Synchronized
        fun getInstance(): CallingMgr {
            return instance ?: synchronized(this) {
                CallingMgr().apply {
                    instance = this
                }
            }
        }

        interface OnCloseUIListener {
            fun onClose()
        }
    }

    /**
     * Passes null as the dialog because there is no DialogInterface to report; either listener may
     * be unset.
     */
    private fun dismissUI() {
        dismissListener?.onDismiss(null)
        closeUIListener?.onClose()
    }

    /**
     * Elapsed call time as text, posted from the timer thread every second and cleared to an empty
     * string by release.
     */
    var timeStr: MutableLiveData<String> = MutableLiveData<String>("")

    private var mTimer: Timer? = null
    /**
     * Seconds counted since buildTimer started the timer; it is incremented on the Timer thread
     * and zeroed by release.
     */
    private var mTimerSecond = 0

    private fun cancelTimer() {
        mTimer?.run {
            cancel()
        }
        mTimer = null
    }

    private lateinit var floatViews: DialogFloatViewBinding
    private lateinit var easyWindow: EasyWindow<*>
    /**
     * Cleared through setNormalFinishFlag; while false, tryExitCalling closes the UI but skips
     * release.
     */
    private var isNormalFinishing = true
    internal var isShrink = false //是否缩小至悬浮窗
    /**
     * Lets the ringtone start only once per call session; release sets it back to true.
     */
    private var isFirstShow = true

    /**
     * Collects shrinkParticipant while the overlay shows; cancelled when it is hidden.
     */
    private var shrinkViewJob: Job? = null

    /**
     * Runs on each overlay show. It waits 100 ms of quiet on shrinkParticipant, then binds that
     * participant's video into the overlay and shows it as setupFloatViews decides, or shows the
     * waiting view when the participant is null. It does nothing if no view model exists yet.
     */
    private fun bindShrinkView() {
        shrinkViewJob?.cancel()
        with(callViewModel) {
            shrinkViewJob = this?.shrinkParticipant
                ?.debounce(100)
                ?.onEach { participant ->
                    if (null != participant) {
                        floatViews.run {
                            this.shrinkRemoteView.bind(participant, callViewModel!!.room)
                        }
                        setupFloatViews(mutableCallingAccepted.value)
                    } else {
                        floatViews.run {
                            this.shrinkRemoteView.visibility = View.GONE
                            this.waiting.visibility = View.VISIBLE
                        }
                    }
                }?.launchIn(callViewModelScope)
        }
    }

    /**
     * Decides what the overlay shows. Remote video appears only when the call has started and the
     * room mode's default camera setting is enabled. A missing callInfo counts as disabled and
     * leaves the waiting view showing.
     */
    private fun setupFloatViews(isCallingStart: Boolean) {
        val enable = callInfo?.let { info ->
            info.roomMode.isDefaultCameraEnabled
        } ?: false
        floatViews.run {
            if (enable && isCallingStart) {
                this.shrinkRemoteView.visibility = View.VISIBLE
                this.waiting.visibility = View.GONE
            } else {
                this.shrinkRemoteView.visibility = View.GONE
                this.waiting.visibility = View.VISIBLE
            }
            if (isCallingStart) {
                this.sTips.setText(R.string.meeting_calling_calling2)
            } else {
                callInfo?.let {
                    // Before the call starts, the tip depends on mode and direction. For example,
                    // an incoming VIDEO call shows meeting_calling_by_video_in. Any outgoing call
                    // shows meeting_calling_by_voice, and modes other than VOICE and VIDEO share
                    // the VIDEO choice.
                    val callType = when (it.roomMode) {
                        RoomMode.VOICE -> {
                            if (isCallOut)
                                R.string.meeting_calling_by_voice
                            else
                                R.string.meeting_calling_by_voice_in
                        }
                        RoomMode.VIDEO -> {
                            if (isCallOut)
                                R.string.meeting_calling_by_voice
                            else
                                R.string.meeting_calling_by_video_in
                        }
                        else -> {
                            if (isCallOut)
                                R.string.meeting_calling_by_voice
                            else
                                R.string.meeting_calling_by_video_in
                        }
                    }
                    this.sTips.setText(callType)
                }
            }
        }
    }


    /**
     * Sends the answer ("doAnswer") or the rejection ("doReject") for this user in the call's room
     * to MeetingManager, together with the inviter's id and org. It returns false and sends
     * nothing when roomId, own userId or inviter id is empty.
     */
    private fun handleCallingOpt(callInfo: CallInfo, isAnswer: Boolean): Boolean {
        //回复呼叫
        var roomId = callInfo.roomId
        var userId = callInfo.ownUser?.userId
        var toInviteId = callInfo.fromInviteUser?.userId
        var toInviteOrg = callInfo.fromInviteUser?.userOrg
        // An inviter without an org is sent as "default", so the bundle never carries a null org.
        toInviteOrg = toInviteOrg ?: "default"
        Logger.debug(
            TAG,
            "----answerCalling----- roomId:$roomId, userId:$userId, toInviteId:$toInviteId"
        )
        // TextUtils.isEmpty treats null and "" alike. A CallInfo with roomId "" therefore fails
        // here even when both user ids are present.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(
                toInviteId
            )
        ) {
            Logger.error(
                TAG,
                "roomId:$roomId, userId:$userId, toInviteId:$toInviteId is null"
            )
            return false
        }

        // The inviter's org and id travel as extras, while room and own user are passed as
        // positional arguments.
        val args = Bundle()
        args.putString("toInviteOrg", toInviteOrg)
        args.putString("toInviteId", toInviteId)
        MeetingManager.instance
            .handleParticipantOpt(
                roomId ?: "",
                userId ?: "",
                if (isAnswer) "doAnswer" else "doReject",
                args
            )
        return true
    }


    private fun stopRingtone() {
        try {
            MediaPlayerUtil.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Publishes the started flag. On start, it stops the ringtone only when isCallingOut is
     * explicitly false, meaning the callee has just answered; the caller's ringtone is stopped by
     * onCallingAccepted instead.
     */
    private fun updateCallingState(isStart: Boolean) {
        mutableCallingStarted.value = isStart
        if (isStart) {
            if (false == isCallingOut.value) {
                //代表点接听,清除铃声
                stopRingtone()
            }
        }
    }

    // 释放&&停止铃声
    private fun release() {
        // Idempotent teardown. It closes the overlay, stops the timer and ringtone, resets every
        // flag, flow and LiveData, unbinds the float video, cancels the coroutine scope, releases
        // the view model and clears the meeting room id. It needs init to have run first, because
        // it reads lateinit fields.
        Logger.debug(TAG, "release...")
        // Several paths (tryExitCalling, onInviteeRejected) can lead here; the flag makes the
        // second call a no-op until init clears it for a new call.
        if (isReleasedSession) {
            Logger.debug(TAG, "already released,ignore...")
            return
        }
        isReleasedSession = true
        if (easyWindow.isShowing) {
            easyWindow.cancel()
        }
        cancelTimer()
        stopRingtone()
        isCalling = false
        isFirstShow = true
        mTimer = null
        mTimerSecond = 0
        timeStr.postValue("")
        isCallOut = false
        isShrink = false
        mutableCallingStarted.value = false
        mutableCallingAccepted.value = false
        mutableCallingInfo.postValue(null)
        mutableCallingOut.postValue(null)

        floatViews.run {
            this.shrinkRemoteView.visibility = View.GONE
            this.waiting.visibility = View.VISIBLE
            this.shrinkRemoteView.unbind()
        }

        // Cancelling the scope first stops the flows collected by bindShrinkView and
        // initCallViewModel before the view model they observe is released.
        callViewModelScope.cancel()
        callViewModel?.let {
            it.release()
        }

        // Clears the room id set by updateCallInfo, so MeetingManager no longer holds this call's
        // room.
        MeetingManager.instance.meetingConfig?.run {
            this.mRoomId = ""
        }
    }

    /**
     * Reset to false by every init call, including repeated ones, so each new call can be released
     * once.
     */
    private var isReleasedSession = false
    /**
     * Guards the one-time setup in init; it is never cleared, so the window, binding and ringtone
     * are shared by all later calls.
     */
    private var isInitialized = false

    /**
     * @param isCallOut 是否主动呼出去与被动呼入
     */
    fun init(context: Context, isCallOut: Boolean) {
        // Per-call direction and the release guard are set before the initialized check, so they
        // still refresh when setup is skipped.
        this.isCallOut = isCallOut
        mutableCallingOut.postValue(isCallOut)
        isReleasedSession = false
        if (isInitialized) {
            Logger.debug(TAG, "already initialized.")
            return
        }
        isInitialized = true

        // The initial scope is replaced later by initCallViewModel. It exists so that release can
        // cancel a scope even when no view model was built.
        callViewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        //初始化铃声
        MediaPlayerUtil.initMedia(context, R.raw.incoming_call_ring)
        // Inflating with the application context lets the overlay outlive the Activity that
        // started the call.
        floatViews = DialogFloatViewBinding.inflate(LayoutInflater.from(context.applicationContext))
        // Tapping the overlay returns to the full call UI or the meeting screen through
        // shrink(false).
        floatViews.root.setOnClickListener {
            // 1、回到全屏状态并且显示界面
            shrink(false)
        }
        setupFloatViews(false)

        // The window is tied to the Application, so it can show while no call Activity is visible.
        // MovingWindowDraggableRule lets the user drag it.
        easyWindow = EasyWindow.with(context.applicationContext as Application)
        easyWindow.setContentView(floatViews.root)
        easyWindow.setWindowLocation(
            Gravity.TOP or Gravity.START,
            context.resources.getDimensionPixelSize(R.dimen.calling_float_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.calling_float_top)
        )
        easyWindow.setWindowDraggableRule(MovingWindowDraggableRule())
        // Video is bound to the overlay only while it is showing and is unbound when it is
        // cancelled, so the remote stream does not render while the overlay is hidden.
        easyWindow.setOnWindowLifecycleCallback(object : OnWindowLifecycleCallback {
            override fun onWindowShow(easyWindow: EasyWindow<*>) {
                super.onWindowShow(easyWindow)
                bindShrinkView()
            }

            override fun onWindowCancel(easyWindow: EasyWindow<*>) {
                super.onWindowCancel(easyWindow)
                shrinkViewJob?.cancel()
                floatViews.shrinkRemoteView.unbind()
            }

        })
    }

    /**
     * build timer mgr
     */
    fun buildTimer() {
        // Cancelling any earlier timer first keeps a repeated call from running two tickers
        // against the same counter.
        cancelTimer()
        mTimer = Timer()
        //定时任务
        mTimer?.schedule(object : TimerTask() {

            // Runs every 1000 ms on the Timer's own thread, starting at once. That is why
            // postValue is used instead of setValue.
            override fun run() {
                //更新计时
                mTimerSecond++
                var time = TimeUtil.secondFormat(mTimerSecond, "%02d:%02d:%02d")
                // A formatted result of two characters or fewer gets an hours-free prefix; for
                // example "05" becomes "00:05".
                time = if (time.length <= 2) {
                    "00:$time"
                } else time
                timeStr.postValue(time)
            }
        }, 0, 1000)
    }


    /**
     * 初始化入会信息与回调信息
     */
    fun initCallViewModel(
        context: Context,
        url: String,
        token: String,
        micFlag: Boolean = true,
        cameraFlag: Boolean = true,
        speakFlag: Boolean = true
    ) {

        // The room is treated as a meeting room only when the stored callInfo has MEETING mode; a
        // null callInfo yields false.
        callViewModel = CallViewModel(
            url = url,
            token = token,
            application = context.applicationContext as Application,
            openMicrophone = micFlag,
            openCamera = cameraFlag,
            isLoudspeaker = speakFlag,
            isMeetingRoom = callInfo?.roomMode == RoomMode.MEETING
        )

        // Replaces the init scope, so release cancels the view model's scope from now on.
        callViewModelScope = callViewModel!!.buildScope()
        // Resizes the overlay whenever the remote video orientation changes. Portrait uses
        // calling_float_width by calling_float_height, and landscape swaps the two values.
        floatViews.shrinkRemoteView
            .isPortrait
            .onEach { isPortrait ->
                val callingFloatWidth =
                    context.resources.getDimensionPixelSize(R.dimen.calling_float_width)
                val callingFloatHeight =
                    context.resources.getDimensionPixelSize(R.dimen.calling_float_height)
                animateViewSize(
                    floatViews.rlFloatContainer,
                    if (isPortrait) callingFloatWidth else callingFloatHeight,
                    if (isPortrait) callingFloatHeight else callingFloatWidth,
                )
            }.launchIn(callViewModelScope)
    }

    /**
     * Animates only the layout params. Each frame interpolates linearly between the starting size
     * and the target; for example, width 100 to 200 at fraction 0.5 gives 150.
     */
    fun animateViewSize(view: View, targetWidth: Int, targetHeight: Int,duration:Long = 300) {
        val initialWidth = view.layoutParams.width
        val initialHeight = view.layoutParams.height

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction
            // Interpolation uses the raw layout values, so starting values such as MATCH_PARENT or
            // WRAP_CONTENT (which are negative) would be interpolated as numbers.
            val newWidth = (initialWidth + fraction * (targetWidth - initialWidth)).toInt()
            val newHeight =
                (initialHeight + fraction * (targetHeight - initialHeight)).toInt()

            val layoutParams = view.layoutParams
            layoutParams.width = newWidth
            layoutParams.height = newHeight
            view.layoutParams = layoutParams
        }
        animator.start()
    }

    /**
     * init speaker state
     */
    fun initSpeaker(speakerTargetView: Checkable) {
        // Applies the call's speakFlag by choosing Speakerphone or Earpiece from the available
        // devices. The checkable view changes only when such a device is found; with no callInfo
        // nothing happens.
        callInfo?.let { calling ->
            val isLoudspeaker = calling.speakFlag
            val audioHandler = callViewModel?.audioHandler
            val audioDevices = audioHandler?.availableAudioDevices
            if (isLoudspeaker) {
                //扬声器输出
                val index =
                    audioDevices?.indexOfFirst { it is AudioDevice.Speakerphone } ?: -1
                if (audioDevices != null && index != -1) {
                    audioHandler?.selectDevice(audioDevices[index])
                    speakerTargetView.isChecked = true
                }
            } else {
                //听筒输出
                val index =
                    audioDevices?.indexOfFirst { it is AudioDevice.Earpiece } ?: -1
                if (audioDevices != null && index != -1) {
                    audioHandler?.selectDevice(audioDevices[index])
                    speakerTargetView.isChecked = false
                }
            }
        }
    }

    fun switchAudio(speakerTargetView: Checkable) {
        val audioHandler = callViewModel?.audioHandler
        val audioDevices = audioHandler?.availableAudioDevices
        val audioDevice = audioHandler?.selectedAudioDevice
        // Toggling needs at least two devices; with one device or none, the user only gets a
        // toast.
        if (audioDevices != null && audioDevices.size > 1) {
            // When the speakerphone is selected, the method switches to the earpiece; with any
            // other device, including headsets, it switches to the speakerphone.
            if (audioDevice is AudioDevice.Speakerphone) {
                val index =
                    audioDevices.indexOfFirst { it is AudioDevice.Earpiece }
                if (index != -1) {
                    audioHandler?.selectDevice(audioDevices[index])
                    speakerTargetView.isChecked = false
                } else {
                    // no earpiece: the speaker stays on, and so does the toggle
                    speakerTargetView.isChecked = true
                }
            } else {
                val index =
                    audioDevices.indexOfFirst { it is AudioDevice.Speakerphone }
                if (index != -1) {
                    audioHandler?.selectDevice(audioDevices[index])
                    speakerTargetView.isChecked = true
                }
            }
        } else {
            CurrentActivityUtil.getCurrentActivity()?.let {
                ToastUtils.showToast(it, "无其它可用设备！")
            }
        }
    }

    /**
     * 接听或者拒绝
     */
    fun handleCallingOpt(isAnswer: Boolean): Boolean {
        // Without a stored call, a blank CallInfo goes through the same empty-field checks.
        val info = callInfo ?: CallInfo()
        return handleCallingOpt(info, isAnswer)
    }

    /**
     * 进入房间
     */
    fun tryJoinRoom() {
        val callInfo = callInfo
        // A join is attempted only when callInfo exists with a non-empty roomId; the three true
        // flags are passed unchanged to joinRoom.
        val hasRoomId = callInfo?.roomId?.isNotEmpty() ?: false
        if (callInfo != null && hasRoomId) {
            MeetingManager.instance.joinRoom(
                callInfo.roomId ?: "",
                callInfo.roomMode,
                callInfo.metadata,
                true,
                true,
                true
            )
        }
    }

    /**
     * 播放铃声
     */
    fun tryPlayRingtone() {
        Logger.debug(TAG, "tryPlayRingtone... isFirstShow:$isFirstShow")

        // Meeting invitations never ring.
        if (callInfo?.roomMode == RoomMode.MEETING) {
            Logger.debug(TAG, "ignore rings for meeting room")
            return
        }
        // Repeated UI shows during one call start the ringtone at most once; isPlaying also keeps
        // it from restarting while it is already playing.
        if (!isFirstShow) return
        isFirstShow = false
        try {
            if (!MediaPlayerUtil.isPlaying()) {
                MediaPlayerUtil.loopPlay()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 大小流切换
     */
    fun toggleRemoteFloating() {
        callViewModel?.toggleRemoteFloating()
    }

    /**
     * 用户接听对方呼叫（主呼叫方触发）
     */
    fun onCallingAccepted() {
        // Marks acceptance, silences the ringtone and switches the overlay to the in-call tip and
        // video visibility.
        mutableCallingAccepted.value = true
        stopRingtone()
        setupFloatViews(true)
    }


    /**
     * 用户拒绝
     */
    fun onInviteeRejected(callInfo: CallInfo) {
        // A rejection after the call has started is ignored; before that, it ends the call
        // attempt.
        if (!mutableCallingStarted.value) {
            //挂断, also from the float window
            isShrink = false
            tryExitCalling()
        }
    }


    /**
     * 呼叫主动方()
     */
    fun updateCallInfo(callInfo: CallInfo?) {
        // Stores the call and mirrors its room id into the meeting config; a null call clears that
        // id to an empty string.
        this.callInfo = callInfo
        mutableCallingInfo.postValue(callInfo)
        val meetingConfig = MeetingManager
            .instance.meetingConfig
        meetingConfig?.run {
            // release later resets this to an empty string.
            this.mRoomId = callInfo?.roomId ?: ""
        }
    }

    /**
     * 呼叫被动方
     */
    fun updateCallInfo(roomUrl: String?, roomToken: String?) {
        // Fills in the credentials for the callee. It does nothing unless updateCallInfo(CallInfo)
        // has already stored a call.
        Logger.debug(TAG, "updateCallInfo ${callingInfo.value} callInfo: ${this.callInfo}")
        val callInfo = this.callInfo
        callInfo?.let {
            it.roomUrl = roomUrl
            it.roomToken = roomToken
            mutableCallingInfo.postValue(it)

            // The view model is built and the call marked started only when both url and token are
            // present; otherwise only the stored info is updated.
            if (roomUrl != null && roomToken != null) {
                initCallViewModel(
                    CurrentActivityUtil.getCurrentApplication(),
                    roomUrl,
                    roomToken, it.micFlag, it.cameraFlag, it.speakFlag
                )
                updateCallingState(true)
                // Meeting invitations leave the call UI at once and join the meeting; they skip
                // the call panel.
                if (it.roomMode == RoomMode.MEETING) {
                    dismissUI()
                    onCallingAccepted()//自行
                    MeetingManager.instance.joinMeeting(roomUrl, roomToken)
                    return
                }
            }
        }
    }

    /**
     * 更新通话面板
     */
    fun shrink(isShrink: Boolean) {
        // true shows the overlay and closes the full UI. false hides the overlay and reopens
        // either the meeting screen, for a started MEETING call, or the calling dialog through the
        // routed CallingService.
        this.isShrink = isShrink
        if (isShrink) {
            //显示悬浮窗
            if (!easyWindow.isShowing) {
                easyWindow.show()
            }
            dismissUI()
        } else {
            if (easyWindow.isShowing) {
                easyWindow.cancel()
            }
            // 1、隐藏悬浮窗口并且显示出来通话界面
            Logger.debug(TAG, "isCallingStarted:${isCallingStarted.value},callInfo:${callInfo}")
            callInfo?.let {
                if (isCallingStarted.value && it.roomMode == RoomMode.MEETING) {
                    // The meeting reopens with the mic and camera states currently in the view
                    // model; a missing view model means both are off.
                    val micFlag = callViewModel?.micEnabled?.value == true
                    val cameraFlag = callViewModel?.cameraEnabled?.value == true
                    //显示入会界面
                    MeetingManager.instance.joinMeeting(
                        it.roomUrl ?: "",
                        it.roomToken ?: "",
                        micFlag, cameraFlag
                    )
                } else {
                    //显示通话界面
                    val activity = CurrentActivityUtil.getCurrentActivity()
                    if (activity != null) {
                        Logger.debug(TAG,"context is non-null,should show dialog")
                        // The routed object is cast straight to CallingService, so the
                        // "/VideoSdk/calling" route must provide that type.
                        ARouter.getInstance()
                            .build("/VideoSdk/calling")
                            .navigation().let { callingService ->
                                callingService as CallingService
                                callingService.tryShowCallingDialog(activity,null)
                            }
                    } else {
                        Logger.error(TAG,"show dialog failed")
                    }

                }
            }
        }
    }

    /**
     * 退出通话, 同时关闭悬浮窗
     */
    fun tryExitCalling() {
        // The UI always closes. Release happens only when the call is not shrunk to the overlay
        // and the normal-finish flag is set, so an overlay call keeps its session.
        dismissUI()
        Logger.debug(TAG, "tryExit,isShrink:$isShrink isNormalFinish:$isNormalFinishing")
        if (!isShrink && isNormalFinishing) {
            release()
        }
    }


    /**
     * 设置正常结束标志
     */
    fun setNormalFinishFlag(isNormalFinishing: Boolean) {
        // Set to false to make tryExitCalling keep the session.
        this.isNormalFinishing = isNormalFinishing
    }
}
