/*
 * Coordinates video meetings through one process-wide singleton. init stores the configuration,
 * builds the client parameters and registers with the shared LiveClient for socket messages, and
 * every other entry point depends on that having happened. Room creation, joining, invitations,
 * SMS invites, phone calls and participant operations each start a repository flow on a background
 * scope. They return at once and report later through optional callbacks and the registered
 * OnMeetingMgrListener set. Incoming socket commands go either to the CallingService (invitation
 * lifecycle) or to listeners (mute changes). meetingConfig is shared mutable state:
 * createMeetingRoom and joinRoom write media defaults and room ids into it, and joinMeeting and
 * inviteToRoomBySms read them later.
 */
package com.calrato.client

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.CreateRoomState
import com.calrato.client.bean.GetWebSocketResponseBean
import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.JoinRoomEvent
import com.calrato.client.bean.JoinRoomState
import com.calrato.client.bean.LiveClientParams
import com.calrato.client.bean.RoomMode
import com.calrato.client.bean.WsConnectionState
import com.calrato.client.bean.roomCreateType
import com.calrato.client.bean.isDefaultCameraEnabled
import com.calrato.client.http.NetworkUtils
import com.calrato.client.http.repo.VideoRepository
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.http.repo.param.InviteParticipant
import com.calrato.client.http.repo.param.RoomOptParams
import com.calrato.client.http.repo.param.RoomOptParams2
import com.calrato.client.service.CallInfo
import com.calrato.client.service.CallUser
import com.calrato.client.service.CallingService
import com.calrato.client.ui.meeting.MeetingActivity
import com.calrato.client.utils.logger.Logger
import io.livekit.android.LiveKit
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频会议管理类
 */
class MeetingManager private constructor() : LiveClient.OnWSListener {

    /**
     * Guards the public entry points. init sets it and releaseLiveClient clears it, so a second
     * init is ignored until release is called.
     */
    private var isInitialized = false
    /**
     * Assigned only in init. joinMeeting uses it to start the meeting screen.
     */
    private lateinit var mContext: Context
    /**
     * Holds both the init configuration and per-call state (speaker, mic, camera, room id and
     * mode) written by createMeetingRoom and joinRoom. Later readers see whatever the most recent
     * write left.
     */
    internal lateinit var meetingConfig: MeetingConfig
    /**
     * Derived from the config in init. It supplies the default room name, user id and user name
     * for several methods, the contact details for joinMeeting and the base address for SMS
     * sending.
     */
    internal lateinit var liveClientParams: LiveClientParams
    private lateinit var liveClientInstance: LiveClient
    /**
     * Every repository flow is collected here. SupervisorJob keeps one failed flow from cancelling
     * the others. Dispatchers.IO means onEach blocks, and the listener callbacks they trigger, run
     * on background threads.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var dispatcherData: String? = null
    /**
     * Created on first use. onWsEvent forwards the invitation lifecycle commands to it.
     */
    internal val callingService: CallingService? by lazy { CallingServiceProvider() }

    companion object {
        private const val TAG = "MeetingManager"

        /**
         * The single shared instance, created on first access under a lock. The private
         * constructor makes this the only way to obtain one.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MeetingManager()
        }
    }

    /**
     * Copy-on-write, so listeners can be added or removed from another thread or from inside a
     * callback while a dispatch is iterating. Each dispatch walks the snapshot taken when it
     * started.
     */
    private val onMeetingMgrListeners = CopyOnWriteArrayList<OnMeetingMgrListener>()


    /**
     * 初始化方法（必须在使用其他方法前调用）
     * @param context 上下文
     * @param config 初始化配置
     */
    fun init(context: Context, config: MeetingConfig) {
        // Repeated init calls do nothing, so the first config stays in force until
        // releaseLiveClient resets the flag.
        if (isInitialized) {
            Logger.debug(TAG, "MeetingManager is already initialized.")
            return
        }
        Logger.error(TAG, "init called... $config")
        isInitialized = true
        mContext = context
        meetingConfig = config
        // Client parameters are built once from the config. They must exist before initClient runs
        // and before any method whose default arguments read liveClientParams.
        liveClientParams = LiveClientParams.from(config)
        // initClient runs before this manager registers as a socket listener. From then on, socket
        // messages arrive through onWSMessage.
        liveClientInstance = LiveClient.getInstance(context).apply {
            initClient(liveClientParams)
            addOnWsListener(this@MeetingManager)
        }
        EventBus.getDefault().register(this)
        // Each optional logging setting is applied only when the config supplies it. A null leaves
        // the current setting untouched.
        config.lkLogLevel?.let { LiveKit.setLoggingLevel(it) }
        config.lkEnableWebRTCLogging?.let { LiveKit.setEnableWebRTCLogging(it) }
        config.logLevel?.let {
            Logger.setLogLevel(it)
        }
        Logger.error(TAG, "initLiveClient: ${BuildConfig.VERSION_CODE} ${BuildConfig.VERSION_NAME}")

        // The repository gets its context here. Every room, invite, call and participant request
        // below goes through it.
        VideoRepository.getInstance().init(context)
    }


    /**
     * Assembles the invite text line by line: the inviter name, room name and room id, a fixed
     * entry page, a web page whose query carries the room id, inviter name and recipient number
     * (percent-encoded), and finally the short link passed in. For example, roomId "123" appears
     * both in the id line and in that query.
     */
    private fun buildInviteSmsContent(
        userName: String, roomName: String, roomId: String, wxLink: String, mobile: String
    ): String {
        return buildString {
            append("【云桥视频会议】$userName 邀请您参加视频会议。\n")
                .append(" 会议主题：$roomName\n")
                .append(" 会议Id：$roomId\n ")
                .append(" 会议链接：https://meeting.example/#/enter\n ")
                .append(" 会议H5链接：https://meeting.example/h5/#/?roomNum=${Uri.encode(roomId)}&tenantId=default&userName=${Uri.encode(userName)}&mobile=${Uri.encode(mobile)} \n ")
                .append(" 会议小程序链接：${wxLink}")
        }
    }


    /**
     * Sends a server-pushed command name, such as ResMute, to every listener. An exception from
     * any listener is caught and printed, and the remaining listeners are not called for that
     * command. The other dispatch methods follow the same rule.
     */
    private fun dispatchMeetingOptEvent(options: String) {
        try {
            onMeetingMgrListeners.forEach { listener ->
                listener.onReceiveOpt(options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Internal visibility lets code elsewhere in the module publish later create-room states
     * through the same listener set.
     */
    internal fun dispatchCreateRoomEvent(createRoomEvent: CreateRoomEvent) {
        try {
            onMeetingMgrListeners.forEach { listener ->
                listener.onCreateRoomEvent(createRoomEvent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Invitation outcomes reach listeners through here, under the same catch-and-print rule.
     */
    internal fun dispatchInviteEvent(inviteEvent: InviteEvent) {
        try {
            onMeetingMgrListeners.forEach { listener ->
                listener.onInviteEvent(inviteEvent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * joinRoom calls this directly for its early failures: not initialized, or an empty room id.
     */
    internal fun dispatchJoinRoomEvent(joinRoomEvent: JoinRoomEvent) {
        try {
            onMeetingMgrListeners.forEach { listener ->
                listener.onJoinRoomEvent(joinRoomEvent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reports the outcome of a handleParticipantOpt request. options is the original operation
     * name. ret is empty on success and carries the server message, or a fallback text, on
     * failure.
     */
    private fun dispatchRoomOptResultEvent(options: String, isSuccess: Boolean, ret: String) {
        try {
            onMeetingMgrListeners.forEach { listener ->
                listener.onRoomOptResultEvent(options, isSuccess, ret)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放资源
     */
    fun releaseLiveClient() {
        // Does nothing if init never ran. Clearing the flag means a later init runs fully again.
        // meetingConfig and the other fields keep their old values until then.
        if (!isInitialized) return
        isInitialized = false
        liveClientInstance.destroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Returns null before init instead of reading the lateinit field, which would throw.
     */
    fun getMeetingConfig(): MeetingConfig? {
        return if (!isInitialized) {
            Logger.error(TAG, "请先初始化")
            null
        } else {
            meetingConfig
        }
    }

    /** 创建单聊会议房间
     *  @param roomMode 房间类型
     *  @param roomName 房间名称
     * @param identity 房间用户身份
     * @param inviteOrg 被邀请人组织
     * @param inviteIdentity 被邀请人用户id
     * @param metadata 房间元数据
     * @param deviceValue 被邀请人设备信息
     * @param isSpeakerOn 默认是否开启扬声器
     * @param isMicEnabled 默认是否开启麦克风
     * @param isCameraEnabled 默认是否开启摄像头
     * @param isSmsEnabled 是否需要发送短信
     * @param callback 回调
     * */
    @JvmOverloads
    fun createSingleChat(
        roomMode: RoomMode,
        roomName: String = liveClientParams.roomName,
        identity: String = liveClientParams.userId,
        inviteOrg: String? = "default",
        inviteIdentity: String = "",
        metadata: String? = "",
        deviceValue: Triple<String, String, Int>? = null,
        isSpeakerOn: Boolean = true,
        isMicEnabled: Boolean = true,
        isCameraEnabled: Boolean = true,
        isSmsEnabled: Boolean = false,
        callback: ((success: Boolean, errorMsg: String) -> Unit)? = null
    ) {
        // The default arguments read liveClientParams, so they need init to have run. An empty
        // inviteIdentity means no invitee; otherwise one pair is built. For example, "u1" with the
        // default org gives [("u1", "default")].
        val inviteData = if (inviteIdentity.isEmpty()) emptyList() else {
            listOf(Pair(inviteIdentity, inviteOrg))
        }
        // At most one device entry. A null becomes an empty list, so createMeetingRoom always
        // receives a list.
        val device = if (deviceValue == null) emptyList() else listOf(deviceValue)
        createMeetingRoom(
            roomMode,
            roomName,
            identity,
            inviteData,
            metadata,
            device,
            isSpeakerOn,
            isMicEnabled,
            isCameraEnabled,
            isSmsEnabled,
            callback
        )
    }

    /**
     * Same conversion as createSingleChat but with no callback, so results reach only the
     * listeners.
     */
    @Deprecated("don't need anything", ReplaceWith("createSingleChat() method"))
    fun createSingleModelRoom(
        roomMode: RoomMode,
        roomName: String = liveClientParams.roomName,
        identity: String = liveClientParams.userId,
        inviteOrg: String? = "default",
        inviteIdentity: String = "",
        metadata: String? = "",
        deviceValue: Triple<String, String, Int>? = null,
        isSpeakerOn: Boolean = true,
        isMicEnabled: Boolean = true,
        isCameraEnabled: Boolean = true,
        isSmsEnabled: Boolean = false
    ) {
        val inviteData = if (inviteIdentity.isEmpty()) emptyList() else {
            listOf(Pair(inviteIdentity, inviteOrg))
        }
        val device = if (deviceValue == null) emptyList() else listOf(deviceValue)
        createMeetingRoom(
            roomMode,
            roomName,
            identity,
            inviteData,
            metadata,
            device,
            isSpeakerOn,
            isMicEnabled,
            isCameraEnabled,
            isSmsEnabled,
            null
        )
    }

    /**
     * 创建视频会议房间
     *
     * @param roomMode 房间类型
     * @param roomName 房间名称
     * @param identity 房间用户身份
     * @param inviteData 被邀请人
     * @param metadata 房间元数据
     * @param isSpeakerOn 默认是否开启扬声器
     * @param isMicEnabled 默认是否开启麦克风
     * @param isCameraEnabled 默认是否开启摄像头
     * @param isSmsEnabled 是否需要发送短信
     * @param callback 回调
     * */
    @JvmOverloads
    fun createMeetingRoom(
        roomMode: RoomMode = RoomMode.MEETING,
        roomName: String = liveClientParams.roomName,
        identity: String = liveClientParams.userId,
        inviteData: List<Pair<String, String?>> = emptyList(),//被邀请人
        metadata: String? = "",
        inviteDevices: List<Triple<String, String, Int>> = emptyList(),//被邀请人设备信息
        isSpeakerOn: Boolean = true,
        isMicEnabled: Boolean = true,
        isCameraEnabled: Boolean = true,
        isSmsEnabled: Boolean = false,
        callback: ((success: Boolean, errorMsg: String) -> Unit)? = null
    ) {
        // ON_START goes out before the init check. Listeners therefore always see a start event,
        // followed by ON_FAILURE when the manager is not initialized.
        var createRoomEvent: CreateRoomEvent = CreateRoomEvent(CreateRoomState.ON_START)
        dispatchCreateRoomEvent(createRoomEvent)
        if (!isInitialized) {
            createRoomEvent = CreateRoomEvent(CreateRoomState.ON_FAILURE, "请先初始化")
            dispatchCreateRoomEvent(createRoomEvent)
            callback?.invoke(false, "请先初始化")
            Logger.error(TAG, "请先初始化")
            return
        }

        // These writes happen before the request succeeds, so the shared config reflects this call
        // even if the room is never created. joinMeeting later reads them as its defaults.
        meetingConfig.speakerOn = isSpeakerOn
        meetingConfig.micEnabled = isMicEnabled
        // The requested camera setting applies only when the mode allows a default camera. For a
        // mode where isDefaultCameraEnabled returns false, passing true still stores false.
        val defaultCameraEnabled =
            if (!roomMode.isDefaultCameraEnabled) false else isCameraEnabled
        meetingConfig.cameraEnabled = defaultCameraEnabled

        // The server-side creation type is derived from the mode rather than passed in by the
        // caller.
        val roomCreateType = roomMode.roomCreateType

        // Returns immediately. The handler receives everything needed to continue once the room
        // exists (invitees, devices, media defaults, SMS flag) and reports through the callback
        // and create-room events.
        VideoRepository.getInstance().createRoom(roomName, roomCreateType)
            .onEach(
                CreateRoomResponseHandler(
                    this,
                    callback,
                    roomMode,
                    identity,
                    inviteData,
                    metadata,
                    isMicEnabled,
                    defaultCameraEnabled,
                    isSpeakerOn,
                    isSmsEnabled,
                    inviteDevices
                )
            ).launchIn(viewModelScope)


    }


    /**
     * 直接加入房间
     * @param roomId 房间号
     * @param roomMode 房间类型
     * @param metadata 扩展字段
     * @param isSpeakerOn 默认是否开启扬声器
     * @param isMicEnabled 默认是否开启麦克风
     * @param isCameraEnabled 默认是否开启摄像头
     * @param isDirectJoin 默认是否直接加入不判断过期
     * @param callback 回调
     */
    @JvmOverloads
    fun joinRoom(
        roomId: String,
        roomMode: RoomMode = RoomMode.MEETING,
        metadata: String? = "",
        isSpeakerOn: Boolean = true,
        isMicEnabled: Boolean = true,
        isCameraEnabled: Boolean = true,
        isDirectJoin: Boolean = false,
        callback: ((success: Boolean, errorMsg: String) -> Unit)? = null
    ) {
        // Unlike createMeetingRoom, no ON_START event is sent. The first event is either one of
        // these failures or whatever the join handler reports.
        if (!isInitialized) {
            dispatchJoinRoomEvent(JoinRoomEvent(JoinRoomState.ON_FAILURE, "请先初始化"))
            callback?.invoke(false, "请先初始化")
            Logger.error(TAG, "请先初始化")
            return
        }

        // An empty room id fails before any shared state is touched.
        if (roomId.isEmpty()) {
            dispatchJoinRoomEvent(JoinRoomEvent(JoinRoomState.ON_FAILURE, "房间号为空"))
            callback?.invoke(false, "房间号为空")
            Logger.error(TAG, "房间号或邀请人为空")
            return
        }

        // The room mode, id and media defaults are stored in the shared config. inviteToRoomBySms
        // takes mRoomId as its default room, and joinMeeting takes the mic and camera values.
        meetingConfig.mRoomMode = roomMode
        meetingConfig.mRoomId = roomId
        meetingConfig.speakerOn = isSpeakerOn
        meetingConfig.micEnabled = isMicEnabled
        meetingConfig.cameraEnabled = isCameraEnabled

        // Fetches the connection address and token for the room. The handler, given isDirectJoin,
        // decides how to proceed and reports through the callback and join events.
        VideoRepository.getInstance().getUrlToken(roomId).onEach(
            JoinRoomResponseHandler(
                isDirectJoin, this,
                roomId, metadata, isMicEnabled, isCameraEnabled, isSpeakerOn, callback
            )
        ).launchIn(viewModelScope)


    }

    /**
     *
     * 邀请人加入房间
     * @param roomId 房间号
     * @param inviteData 被邀请人
     * @param isSmsEnabled 是否需要发送短信
     * @param roomMode 房间类型
     * @param callback 回调
     */
    fun inviteToRoom(
        roomId: String,
        roomName: String = liveClientParams.roomName,
        userName: String = liveClientParams.userName,
        identity: String,
        inviteData: List<Pair<String, String?>>,
        isSmsEnabled: Boolean = false,
        roomMode: RoomMode = RoomMode.NONE,
        callback: ((success: Boolean, errorMsg: String) -> Unit)? = null
    ) {

        // There is no initialization check here, but the default roomName and userName read
        // liveClientParams. An empty invitee list ends early with a failure callback.
        if (inviteData.isEmpty()) {
            Logger.error(TAG, "无被邀请人，不需要邀请")
            callback?.invoke(false, "无被邀请人，不需要邀请")
            return
        }

        // Both the room and the inviter identity are required. The identity is also used below to
        // drop the inviter from the invitee list.
        if (roomId.isEmpty() || identity.isEmpty()) {
            Logger.error(TAG, "房间号或邀请人为空")
            callback?.invoke(false, "房间号或邀请人为空")
            return
        }

        // Entries with an empty id are removed, and so is the inviter. Pairs are (id, org), but
        // InviteParticipant takes the org first. Example: [("","o"), ("me","o"), ("u2",null)] with
        // identity "me" yields one participant (null, "u2").
        val inviteParticipants = inviteData.filterNot { TextUtils.isEmpty(it.first) }
            .filter { it.first != identity }
            .map { participant ->
                InviteParticipant(participant.second, participant.first)
            }


        // Only voice rooms send a flag, and it is true. Every other mode sends null, not false.
        val isVoiceMode: Boolean? = if (roomMode == RoomMode.VOICE) true else null

        // The outcome reaches the caller only through the callback built by InviteToRoomResponseHandler.
        VideoRepository.getInstance().inviteUsers(roomId, inviteParticipants, isVoiceMode)
            .onEach(InviteToRoomResponseHandler(callback)).launchIn(viewModelScope)

        // SMS sending starts alongside the invite request and does not wait for its result. It
        // receives the unfiltered inviteData, so the inviter is not removed there.
        if (isSmsEnabled) {
            inviteToRoomBySms(
                roomId, roomName, userName, identity, inviteData, isSmsEnabled
            )
        }
    }

    /**
     * 短信邀请人加入房间
     * 加入短信发送逻辑
     * @param roomId 房间号
     * @param inviteData 被邀请人
     * @param isSmsEnabled 是否需要发送短信
     */
    fun inviteToRoomBySms(
        roomId: String = meetingConfig.mRoomId,
        roomName: String = liveClientParams.roomName,
        userName: String = liveClientParams.userName,
        identity: String = liveClientParams.userId,
        inviteData: List<Pair<String, String?>>,
        isSmsEnabled: Boolean = true,
    ) {
        // The defaults read meetingConfig.mRoomId and liveClientParams, so init, and joinRoom for
        // the room id, must have run first. Unlike inviteToRoom, early exits here are only logged.
        if (inviteData.isEmpty()) {
            Logger.error(TAG, "无被邀请人，不需要邀请")
            return
        }

        if (roomId.isEmpty() || identity.isEmpty()) {
            Logger.error(TAG, "房间号或邀请人为空")
            return
        }

        // The flag defaults to true here. Passing false makes the whole call do nothing.
        if (!isSmsEnabled) {
            return
        }

        // Wrapping the list in a one-element flow moves the per-number loop onto viewModelScope,
        // so the link lookup and SMS request run on IO threads. The first element of each pair is
        // treated as a phone number, and empty ones are skipped.
        flowOf(inviteData).onEach { data ->
            val toInviteIdentities =
                data.filterNot { TextUtils.isEmpty(it.first) }.map { it.first }
            // 发送短信逻辑
            toInviteIdentities.forEach { teleNumber ->
                val wxShortLinkResult =
                    liveClientInstance.getWxShortLink(
                        roomId, userName, teleNumber
                    ) ?: ""
                // A number gets a message only when its short link is non-empty and does not
                // contain "onError"; otherwise it is skipped silently. An exception at any step
                // ends the loop and goes to the catch handler, so later numbers are not sent.
                if (wxShortLinkResult.isNotEmpty(

                    ) && !wxShortLinkResult.contains(
                        "onError"
                    )
                ) {
                    //短信链接
                    val smsContent = buildInviteSmsContent(
                        userName, roomName, roomId, wxShortLinkResult, teleNumber
                    )
                    // Each recipient gets a separate request with a one-number list, because the
                    // message text embeds that recipient's own number and link.
                    val url = "${liveClientParams.baseUrl}conferenceRoom/sendMsgAndMakeOut"
                    NetworkUtils.sendSms3rdBatch2(url, listOf(teleNumber), smsContent)
                }
            }
        }.catch(InviteToRoomBySmsErrorHandler).launchIn(viewModelScope)
    }


    /**
     * 呼叫手机号
     * @param roomId 房间号
     * @param dnis 手机号
     * @param name 被邀请人名称
     * @param type 类型
     * @param callback 回调
     */
    fun makeCall(
        roomId: String,
        dnis: String,
        name: String = "",
        type: Int = 0,
        callback: ((success: Boolean, errorMsg: String) -> Unit)? = null
    ) {
        // There is no initialization check. Only the callback built by MakeCallCallback receives
        // the outcome; listeners are not notified.
        VideoRepository.getInstance().makeCall(roomId, dnis, name, type).onEach(MakeCallCallback(callback))
            .launchIn(viewModelScope)
    }

    /**
     * 加入视频会议
     * @param url websocket地址
     * @param token 用户token
     * @param isMicEnabled 默认是否开启麦克风
     * @param isCameraEnabled 默认是否开启摄像头
     *
     */
    fun joinMeeting(
        url: String,
        token: String,
        isMicEnabled: Boolean = meetingConfig.micEnabled,
        isCameraEnabled: Boolean = meetingConfig.cameraEnabled
    ) {
        // The mic and camera defaults are read from meetingConfig at call time, so they reflect
        // the last createMeetingRoom or joinRoom. The speaker setting always comes from the
        // config, and the contact name and avatar from liveClientParams.
        meetingConfig.let {
            MeetingActivity.start(
                mContext,
                isMicEnabled,
                isCameraEnabled,
                it.speakerOn,
                liveClientParams.contactUserName,
                liveClientParams.contactUserHeadPortrait,
                args = MeetingActivity.BundleArgs(
                    url, token
                )
            )
        }
    }

    /**
     * 处理参会者操作
     * @param roomId 房间号
     * @param identity 用户身份
     * @param options 操作类型
     */
    fun handleParticipantOpt(
        roomId: String, identity: String, options: String, extras: Bundle = Bundle()
    ) {
        // Each recognised option starts one repository request. An unrecognised string matches no
        // branch, so no request is made and no event is sent. Success needs three things: a
        // successful transport result, a non-null body, and the body's own success flag.
        when (options) {
            "Mute" -> VideoRepository.getInstance().roomOptMute(
                RoomOptParams(roomId, identity, 1)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    // Used when the body or its message is null. Other branches give
                    // option-specific fallback wording.
                    val errorMsg = roomResult.data?.msg ?: "操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "UnMute" -> VideoRepository.getInstance().roomOptUnMute(
                RoomOptParams(roomId, identity, 1)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "Blind" -> VideoRepository.getInstance().roomOptMute(
                RoomOptParams(roomId, identity, 2)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                // Blind sends the same mute request as Mute, but with type 2 instead of 1. UnBlind
                // mirrors UnMute in the same way.
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "UnBlind" -> VideoRepository.getInstance().roomOptUnMute(
                RoomOptParams(roomId, identity, 2)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "UnMuteAll" -> {
                // The extras select the target: exactly "MIC" gives 1, and anything else,
                // including a missing key, gives 2. MuteAll below uses the same rule.
                val param =
                    if (extras.getString("OPT_PARAM_INPUT", "") == "MIC") 1 else 2
                VideoRepository.getInstance().roomOptUnMuteAll(
                    RoomOptParams2(roomId, param)
                ).onEach { roomResult ->
                    val roomOptResult = roomResult.data
                    if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                        Logger.debug(TAG, "操作成功")
                        dispatchRoomOptResultEvent(options, true, "")
                    } else {
                        Logger.error(
                            TAG,
                            "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                        )
                        val errorMsg = roomResult.data?.msg ?: "全体取消静音操作失败"
                        dispatchRoomOptResultEvent(options, false, errorMsg)
                    }
                }.launchIn(viewModelScope)
            }

            "MuteAll" -> {
                val param =
                    if (extras.getString("OPT_PARAM_INPUT", "") == "MIC") 1 else 2
                VideoRepository.getInstance().roomOptMuteAll(
                    RoomOptParams2(roomId, param)
                ).onEach { roomResult ->
                    val roomOptResult = roomResult.data
                    if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                        Logger.debug(TAG, "操作成功")
                        dispatchRoomOptResultEvent(options, true, "")
                    } else {
                        Logger.error(
                            TAG,
                            "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                        )
                        val errorMsg = roomResult.data?.msg ?: "全部静音操作失败"
                        dispatchRoomOptResultEvent(options, false, errorMsg)
                    }
                }.launchIn(viewModelScope)
            }

            "updateName" -> {
                // The new display name comes from the extras. A missing key sends an empty name.
                val name = extras.getString("OPT_PARAM_INPUT", "")
                VideoRepository.getInstance().roomOptUpdateName(
                    RoomOptParams(roomId, identity, null, name)
                ).onEach { roomResult ->
                    val roomOptResult = roomResult.data
                    if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                        Logger.debug(TAG, "操作成功")
                        dispatchRoomOptResultEvent(options, true, "")
                    } else {
                        Logger.error(
                            TAG,
                            "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                        )
                        val errorMsg = roomResult.data?.msg ?: "更新参会者名称操作失败"
                        dispatchRoomOptResultEvent(options, false, errorMsg)
                    }
                }.launchIn(viewModelScope)
            }

            "RemoveParticipant" -> VideoRepository.getInstance().roomOptKickOut(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                // Kick-out, setMain, unSetMain and setOwner send only the room and identity, with
                // no type or name.
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "踢出参会者操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "setMain" -> VideoRepository.getInstance().roomOptSetMain(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "修改主屏操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "unSetMain" -> VideoRepository.getInstance().roomOptUnSetMain(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "修改主屏操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "doReject" -> {
                extras.getString("toInviteOrg", "default")
                // The invitee id comes from the extras, not from the identity argument. A missing
                // key gives an empty string.
                val toInviteIdentity =
                    extras.getString("toInviteId", "")

                VideoRepository.getInstance().inviteReject(
                    roomId, toInviteIdentity!!
                ).onEach { roomResult ->
                    val roomOptResult = roomResult.data
                    if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                        Logger.debug(TAG, "操作成功")
                        dispatchRoomOptResultEvent(options, true, "")
                    } else {
                        Logger.error(
                            TAG,
                            "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                        )
                        val errorMsg = roomResult.data?.msg ?: "拒绝失败"
                        dispatchRoomOptResultEvent(options, false, errorMsg)
                    }
                }.launchIn(viewModelScope)
            }

            "doAnswer" -> {
                extras.getString("toInviteOrg", "default")
                val toInviteIdentity =
                    extras.getString("toInviteId", "")
                // Accepts the invitation for the id taken from the extras. The result is reported
                // under the option name "doAnswer".
                VideoRepository.getInstance().inviteAccept(
                    roomId, toInviteIdentity!!
                ).onEach { roomResult ->
                    val roomOptResult = roomResult.data
                    if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                        Logger.debug(TAG, "操作成功")
                        dispatchRoomOptResultEvent(options, true, "")
                    } else {
                        Logger.error(
                            TAG,
                            "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                        )
                        val errorMsg = roomResult.data?.msg ?: "接听失败"
                        dispatchRoomOptResultEvent(options, false, errorMsg)
                    }
                }.launchIn(viewModelScope)
            }

            "setOwner" -> VideoRepository.getInstance().roomOptModifyHost(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "修改主持人操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "doDeafness" -> VideoRepository.getInstance().roomOptDoDeafness(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                // doDeafness and unDoDeafness use their own requests with only the room and
                // identity.
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "置盲操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)

            "unDoDeafness" -> VideoRepository.getInstance().roomOptUnDoDeafness(
                RoomOptParams(roomId, identity)
            ).onEach { roomResult ->
                val roomOptResult = roomResult.data
                if (roomResult.isSuccessful && roomOptResult != null && roomOptResult.isSuccessful()) {
                    Logger.debug(TAG, "操作成功")
                    dispatchRoomOptResultEvent(options, true, "")
                } else {
                    Logger.error(
                        TAG,
                        "操作失败：${roomResult.errorMsg} ${roomResult.data?.code} ${roomResult.data?.msg}"
                    )
                    val errorMsg = roomResult.data?.msg ?: "接触置盲操作失败"
                    dispatchRoomOptResultEvent(options, false, errorMsg)
                }
            }.launchIn(viewModelScope)
        }
    }


    //------------------------------------------------------------------------
//                         room onRoomEvent
//------------------------------------------------------------------------
    fun onRoomEvent(topic: String, data: String) {
        // Only logs. No listener or service is notified.
        Logger.debug(TAG, "onRoomEvent topic:$topic,data:$data")
    }

    /**
     * Registered as an EventBus subscriber in init, so onWSMessage's posts arrive on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWsEvent(event: GetWebSocketResponseBean) {
        Logger.info(TAG, "WSMessage---》 $event,thread.name:${Thread.currentThread().name}")

        // Commands not listed here are ignored.
        when (event.cmd) {
            "ResInvite" -> {
                Logger.debug(
                    TAG,
                    "收到邀请,room:${event.data.room} ,identity:${event.data.fromIdentity}"
                )

                // The local user from meetingConfig becomes the CallUser. CallInfo.from combines
                // it with the event for the CallingService. This needs init, because meetingConfig
                // is lateinit.
                val callUser = CallUser(
                    meetingConfig.userId, meetingConfig.userName, meetingConfig.userAvatar
                )
                val callInfo = CallInfo.from(callUser, event)
                callingService?.onReceiveNewInvitation(callInfo)
            }

            "ResRefuse" -> {
                // Rejection, acceptance and cancellation build the same CallInfo and differ only
                // in which CallingService method receives it.
                val callUser = CallUser(
                    meetingConfig.userId, meetingConfig.userName, meetingConfig.userAvatar
                )
                val callInfo = CallInfo.from(callUser, event)
                callingService?.onInviteeRejected(callInfo)
            }

            "ResAccept" -> {
                Logger.debug(TAG, "邀请：${event.data.fromIdentity}已接受！")
                val callUser = CallUser(
                    meetingConfig.userId, meetingConfig.userName, meetingConfig.userAvatar
                )
                val callInfo = CallInfo.from(callUser, event)
                callingService?.onInviteeAccepted(callInfo)

            }

            "ResCancelInvite" -> {
                Logger.debug(TAG, "收到取消邀请的消息：${event.data.fromIdentity}")

                val callUser = CallUser(
                    meetingConfig.userId, meetingConfig.userName, meetingConfig.userAvatar
                )
                val callInfo = CallInfo.from(callUser, event)
                callingService?.onInvitationCancelled(callInfo)
            }

            "DoDeafness" -> {
                Logger.debug(TAG, "置聋：${event.data.msg}")
            }

            "ResMute" -> {
                Logger.debug(TAG, "静音：${event.data.msg}")
                // Only mute and unmute commands reach listeners, as the raw command name. The
                // all-member and removal commands below are only logged.
                dispatchMeetingOptEvent(event.cmd)
            }

            "ResUnMute" -> {
                Logger.debug(TAG, "取消静音：${event.data.msg}")
                dispatchMeetingOptEvent(event.cmd)
            }

            "ResMuteAll" -> {
                Logger.debug(TAG, "全员静音：${event.data.msg}")

            }

            "ResUnMuteAll" -> {
                Logger.debug(TAG, "全体解除静音：${event.data.msg}")

            }

            "RemoveParticipant" -> {
                Logger.debug(TAG, "移除参会者：${event.data.msg}")

            }
        }
    }

    /**
     * LiveClient delivers socket messages here, on its socket thread, because init registered this
     * manager. They go on through EventBus to onWsEvent on the main thread.
     */
    override fun onWSMessage(webSocketResponse: GetWebSocketResponseBean) {
        EventBus.getDefault().post(webSocketResponse)
    }

    /**
     * Connection state changes are ignored.
     */
    override fun onWSStatus(state: WsConnectionState) {
    }

    /**
     * The contains check prevents duplicates, so a listener added twice is still called once per
     * event.
     */
    fun addOnMeetingMgrListener(listener: OnMeetingMgrListener) {
        if (!onMeetingMgrListeners.contains(listener)) {
            onMeetingMgrListeners.add(listener)
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    fun removeOnMeetingMgrListener(listener: OnMeetingMgrListener) {
        onMeetingMgrListeners.remove(listener)
    }

    /**
     * Every callback has an empty default body, so implementers override only what they need.
     * Callbacks triggered from repository flows arrive on background threads.
     */
    interface OnMeetingMgrListener {

        fun onReceiveOpt(option: String) {}
        fun onCreateRoomEvent(event: CreateRoomEvent) {}
        fun onJoinRoomEvent(event: JoinRoomEvent) {}
        fun onInviteEvent(event: InviteEvent) {}
        fun onRoomOptResultEvent(option: String, isSuccess: Boolean, ret: String) {}
    }
}
