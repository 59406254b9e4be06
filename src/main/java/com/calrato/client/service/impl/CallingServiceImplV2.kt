/*
 * Routes call-signalling events to the shared CallingMgr singleton and to the UI. Invitation,
 * accept, reject and hangup callbacks update CallingMgr or tear the call down. Outgoing calls and
 * incoming invitations first store their CallInfo in CallingMgr and initialise it. They then show
 * a calling dialog, a lock-screen activity or a full-screen notification. init must run first,
 * because several methods dereference the stored context with !!. The incoming-call notification
 * uses id CallRoute.A_NOTIFY_ID both when posted and when cancelled, and cancelNotify pauses the
 * ringtone started with it.
 */
package com.calrato.client.service.impl

import android.app.KeyguardManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.R
import com.calrato.client.service.CallInfo
import com.calrato.client.service.CallRoute
import com.calrato.client.service.CallingService
import com.calrato.client.utils.BackgroundStartPermissions
import com.calrato.client.utils.CurrentActivityUtil
import com.calrato.client.utils.HasPermissions
import com.calrato.client.utils.MediaPlayerUtil
import com.calrato.client.utils.NotificationUtil
import com.calrato.client.utils.ToastUtils
import com.calrato.client.utils.logger.Logger

/**
 * Registered with ARouter under this path, so callers can look up this CallingService
 * implementation by route.
 */
@Route(path = "/VideoSdk/calling")
class CallingServiceImplV2 : CallingService {

    /**
     * Starts true. onReceiveNewInvitation sets it false, and call and cancelNotify set it true.
     * call and directJoinRoom pass it to CallingMgr.init.
     */
    private var isCallOut = true // 是否呼出

    /**
     * The dialog is posted through this handler, so it is always shown on the main thread,
     * whatever thread the callback arrived on.
     */
    private val mUiHandler = Handler(Looper.getMainLooper())

    private var mContext: Context? = null
    private var callingOptCallback: CallingService.OnCallingOptionCallback? = null

    override fun init(context: Context) {
        // Stores the application context rather than the one passed in. Toasts, the notification
        // cancel and CallingMgr.init in call and directJoinRoom all use it.
        this.mContext = context.applicationContext
    }

    override fun onInvitationCancelled(info: CallInfo) {
        // CallingMgr receives a cancelled invitation as a rejection. The notification and ringtone
        // are then stopped.
        CallingMgr.getInstance().onInviteeRejected(info)
        cancelNotify()
    }

    override fun onInvitationTimeout(info: CallInfo) {
        // An unanswered invitation ends as a cancelled one does.
        onInvitationCancelled(info)
    }

    override fun onInviteeAccepted(info: CallInfo) {
        Logger.error(TAG, "----onInviteeAccepted-----")
        CallingMgr.getInstance().onCallingAccepted()
    }

    override fun onInviteeAcceptedByOtherDevice(info: CallInfo) {
        Logger.error(TAG, "----onInviteeAcceptedByOtherDevice-----")
        ToastUtils.shortToast(mContext!!, mContext!!.getString(R.string.meeting_calling_other_accepted))

        dismissDialog()
    }

    override fun onInviteeRejected(info: CallInfo) {
        Logger.error(TAG, "----onInviteeRejected-----")
        dismissDialog()
    }

    override fun onInviteeRejectedByOtherDevice(info: CallInfo) {
        Logger.error(TAG, "----onInviteeRejectedByOtherDevice-----")
        ToastUtils.shortToast(mContext!!, mContext!!.getString(R.string.meeting_calling_other_rejected))
        dismissDialog()
        cancelNotify()
    }

    override fun onReceiveNewInvitation(callInfo: CallInfo) {
        Logger.error(TAG, "----onReceiveNewInvitation----- callInfo:$callInfo")

        if (isCallingTips()) return // 已经在通话不能再接，但不回调给邀请方

        setCallInfo(callInfo)

        // Marks the call as incoming. It stays false until cancelNotify or the next outgoing call
        // resets it.
        isCallOut = false

        val context: Context = CurrentActivityUtil.currentContext
        // Unlike the outgoing path, CallingMgr is initialised with the current foreground context
        // and with false for an incoming call.
        CallingMgr.getInstance().init(context, false)

        val isSystemAlert = HasPermissions(context, "android.permission.SYSTEM_ALERT_WINDOW").isAllGranted()
        val backgroundStart = BackgroundStartPermissions.isBackgroundStartAllowed(context)  //判断是否有开启后台启动安全策略
        Logger.debug(TAG, "isSystemAlert = $isSystemAlert " +
                "backgroundStart = $backgroundStart isBackGround:${CurrentActivityUtil.isAppBackground()}")
        // There are three cases. With both the overlay permission and background start allowed,
        // LockPushActivity is started directly. Otherwise, a backgrounded app posts a full-screen
        // notification. A foreground app shows the dialog instead.
        if (isSystemAlert && backgroundStart) { // 用推送页面
            val intent = Intent(context, LockPushActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if(CurrentActivityUtil.isAppBackground()) {
            val postcard = ARouter.getInstance().build("/VideoSdk/main")
                .withBoolean("isCalling", true)
            // completion fills postcard.destination and extras from the route table, which a plain
            // Intent needs for its target class.
            LogisticsCenter.completion(postcard)

            val intent = Intent(context, postcard.destination)
            intent.putExtras(postcard.extras)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The ringtone loops until cancelNotify pauses it.
            MediaPlayerUtil.initMedia(context, R.raw.incoming_call_ring)
            MediaPlayerUtil.loopPlay()

            val requestCode = 1
            // The same immutable PendingIntent serves both as the full-screen intent and as the
            // tap action.
            val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationUtil.builder(context, "audio_video_service")
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentTitle(context.getString(R.string.meeting_calling_notification))
                .setContentText(context.getString(R.string.meeting_calling_invite))
                .setAutoCancel(true)
                .setOngoing(true)
                .setFullScreenIntent(pendingIntent, true)
                .setContentIntent(pendingIntent)
                .build()

            // The id must match the one in cancelNotify. The notification is ongoing and
            // cannot be swiped away, so this id is the only way to remove it.
            NotificationUtil.sendNotify(context, CallRoute.A_NOTIFY_ID, notification)
        } else {
            // If the current context is not an AppCompatActivity, tryShowCallingDialog shows
            // nothing.
            mUiHandler.post {
                tryShowCallingDialog(context, null)
            }
        }
    }

    override fun call(callInfo: CallInfo) {
        Logger.error(TAG, "----call-----")
        if (isCallingTips()) return

        isCallOut = true // 发起、邀请呼出、呼出

        setCallInfo(callInfo)
        // Requires that init has already run, because mContext is dereferenced with !!.
        CallingMgr.getInstance().init(mContext!!, isCallOut)

        val context: Context = CurrentActivityUtil.currentContext
        // The dialog is queued on the main handler while tryJoinRoom runs immediately. The join is
        // therefore started before the dialog appears.
        mUiHandler.post {
            tryShowCallingDialog(context, null)
        }

        CallingMgr.getInstance().tryJoinRoom() // 发起呼出
    }

    override fun directJoinRoom(callInfo: CallInfo) {
        Logger.error(TAG, "----directJoin-----")
        setCallInfo(callInfo)
        // Passes isCallOut unchanged, so the direction left by the previous call, invitation or
        // cancel is reused here.
        CallingMgr.getInstance().init(mContext!!, isCallOut)
    }

    override fun updateCallInfo(roomUrl: String?, roomToken: String?) {
        Logger.error(TAG, "----updateCallInfo----- roomUrl:$roomUrl, roomToken:$roomToken")
        CallingMgr.getInstance().updateCallInfo(roomUrl, roomToken)
    }

    override fun onHangup(info: CallInfo) {
        Logger.error(TAG, "----onHangup-----")
        dismissDialog()
    }

    /**
     * Whenever the result is true, it also shows the "already calling" toast. call and
     * onReceiveNewInvitation both return early on true.
     */
    private fun isCallingTips(): Boolean {
        val isCalling: Boolean = isCalling()
        if (isCalling) {
            ToastUtils.shortToast(mContext!!, mContext!!.getString(R.string.meeting_calling_calling))
        }
        return isCalling
    }


    private fun isCalling(): Boolean {
        return CallingMgr.getInstance().isCalling
    }

    private fun setCallInfo(info: CallInfo) {
        CallingMgr.getInstance().updateCallInfo(info)
    }

    private fun isScreenLocked(context: Context): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    private fun dismissDialog() {
        // The call ends, also when it shows in the float window.
        CallingMgr.getInstance().isShrink = false
        CallingMgr.getInstance().tryExitCalling()
    }

    /**
     * Only the cancelled or timed-out invitation and rejected-by-other-device paths call this. The
     * other reject, accept and hangup callbacks leave the notification and ringtone as they are.
     */
    private fun cancelNotify() {
        isCallOut = true    // 默认为呼出
        NotificationUtil.cancelNotify(mContext, CallRoute.A_NOTIFY_ID)
        MediaPlayerUtil.pause()
    }

    override fun getOnCallingOptionCallback(): CallingService.OnCallingOptionCallback? {
        return  callingOptCallback
    }

    override fun setOnCallingOptionCallback(callback: CallingService.OnCallingOptionCallback) {
        callingOptCallback = callback;
    }


    /**
     * Builds a new dialog on every call. The context must be an AppCompatActivity to supply
     * supportFragmentManager; otherwise nothing happens. dismissListener may be null.
     */
    override fun tryShowCallingDialog(context: Context, dismissListener: DialogInterface.OnDismissListener?) {
        Logger.error(TAG, "----tryShowCallingDialog-----")
        if(context is AppCompatActivity) {
            val callingDialog = CallingDialogV2()
            callingDialog.setOnDismissListener(dismissListener)
            callingDialog.show(context.supportFragmentManager)
        }
    }

    companion object {
        const val TAG: String = "CallingServiceImpl"
    }
}
