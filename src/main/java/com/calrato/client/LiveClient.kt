/*
 * Keeps one process-wide websocket connection to the live server, reports its state changes and
 * parsed messages to registered listeners, and sends room commands over it. initClient must run
 * first: it starts the heartbeat thread and handler, stores the login parameters, opens the socket
 * and starts the foreground service. Socket callbacks drive the heartbeat. Opening starts it, each
 * Heartbeat reply lengthens its interval, and closing or failure stops it and resets the interval.
 * destroy tears down the service, heartbeat, listeners and socket, after which initClient may run
 * again.
 */
package com.calrato.client

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.google.gson.Gson
import com.calrato.client.bean.GetWebSocketResponseBean
import com.calrato.client.bean.LiveClientParams
import com.calrato.client.bean.WsConnectionState
import com.calrato.client.http.NetworkUtilsWrapper
import com.calrato.client.http.WebSocketClient
import com.calrato.client.service.WsFgService
import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class LiveClient(private val context: Context){
    companion object{
        private const val TAG = "LiveClient--->"
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LiveClient? = null
        /**
         * Double-checked locking over the volatile field yields a single instance, and only the
         * application context is kept, so no activity is held by the static field.
         */
        fun getInstance(context: Context) : LiveClient{
            return instance ?: synchronized(this){
                instance ?: LiveClient(context.applicationContext).also { instance = it }
            }
        }
        //发送消息的变量，handler msg.what
        private const val MSG_WS_HEARTBEAT = 100
        //间隔时间为5s
        private const val MIN_HEARTBEAT = 5 * 1000L
        //间隔时间为20s
        private const val MAX_HEARTBEAT = 20 * 1000L
    }
    //登录相关的参数
    private var params: LiveClientParams? = null
    //是否初始化
    private var isInitialized = false
    //websocket 是否已连接
    private var isConnected = false
    //websocketClient
    private var websocketClient: WebSocketClient? = null
    //心跳帮助类
    private lateinit var mHandlerThread : HandlerThread
    /**
     * Calling destroy before initClient throws, because stopHeartbeat reads this lateinit field
     * before it is set.
     */
    private lateinit var mHandler : Handler

    /**
     * Handles each heartbeat tick on the helper thread. It sends only while connected, then always
     * schedules the next tick. A send that throws first resets the interval to 5 s through
     * stopHeartbeat, so the next tick comes 5 s later.
     */
    inner class MyHandler(looper: Looper): Handler(looper){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == MSG_WS_HEARTBEAT){
                if(isConnected) {
                    try {
                        sendMessageToServer(AppUtil.getHeartBeatJsonString())
                    }catch (e:Exception){
                        e.printStackTrace()
                        stopHeartbeat()
                    }
                }
               startHeartbeat()
            }
        }
    }
    //心跳间隔时间
    private var sendInterval = MIN_HEARTBEAT
    //监听器
    private val onWsListeners = CopyOnWriteArrayList<OnWSListener>()
    //连接websocket
    private fun connectWebSocket(){
        // Query values come from the stored parameters, so initClient sets params before calling
        // this; platformID is fixed at 1.
        val url = "${params?.baseWsUrl}?tenantID=${params?.org}&loginCode=${params?.userId}&platformID=1&satoken=${params?.saToken}"
        val wsListener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Logger.debug(TAG,"Websocket--->onOpen,code${response.code}")
                isConnected = true
                dispatchWsEvent(WsConnectionState.CONNECTED)
                startHeartbeat()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Logger.debug(TAG,"Websocket--->onMessage,$text--${Thread.currentThread().name}")
                // Only text containing "cmd" is parsed; anything else is logged and dropped. Every
                // parsed message goes to listeners, and a Heartbeat reply also lengthens the
                // heartbeat interval.
                if(text.contains("cmd")){
                    try {
                        val response = Gson().fromJson(text,GetWebSocketResponseBean::class.java)
                        dispatchWsMsg(response)
                        if(response.cmd == "Heartbeat") {
                            adjustInterval()
                        }
                    }catch (e:java.lang.Exception){
                        e.printStackTrace()
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Logger.debug(TAG,"Websocket--->onClosed,code:$code,reason:$reason")
                isConnected = false
                dispatchWsEvent(WsConnectionState.CLOSED)
                stopHeartbeat()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Logger.error(TAG,"Websocket--->onFailure,response.code:${response?.code}",t)
                isConnected = false
                dispatchWsEvent(WsConnectionState.FAILED)
                stopHeartbeat()
            }
        }
        // Each call replaces the stored client; the reconnect settings of 5000 ms and 5 attempts
        // are applied before connect.
        websocketClient = WebSocketClient(url).apply {
            setReconnectIntervalMillis(5000)
            setReconnectAttempts(5)
        }
        websocketClient?.connect(wsListener)
        dispatchWsEvent(WsConnectionState.CONNECTING)
    }
    private fun dispatchWsEvent(state : WsConnectionState){
        // The try wraps the whole loop, so an exception from one listener is logged and the
        // listeners after it miss this event.
        try {
            onWsListeners.forEach {
                it.onWSStatus(state)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private fun dispatchWsMsg(resp:GetWebSocketResponseBean){
        try {
            onWsListeners.forEach {
                it.onWSMessage(resp)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    //websocket 回调
    interface OnWSListener{
        fun onWSMessage(webSocketResponse: GetWebSocketResponseBean)
        fun onWSStatus(state: WsConnectionState)
    }

    /**
     * Worked example: successive Heartbeat replies move the interval from 5000 to 10000, 15000 and
     * 20000, where it then stays; the pending tick is rescheduled with the new delay.
     */
    private fun adjustInterval(){
        if(sendInterval < MAX_HEARTBEAT){
            sendInterval += 5000
        }
        startHeartbeat()
    }

    private fun startHeartbeat(){
        // Removing any pending tick first keeps at most one heartbeat message queued, so each call
        // restarts the countdown at the current interval.
        if(mHandler.hasMessages(MSG_WS_HEARTBEAT)){
            mHandler.removeMessages(MSG_WS_HEARTBEAT)
        }
        mHandler.sendEmptyMessageDelayed(MSG_WS_HEARTBEAT,sendInterval)
    }

    private fun stopHeartbeat(){
        // Passing null clears every message and callback on this handler, not just heartbeats.
        sendInterval = MIN_HEARTBEAT
        mHandler.removeCallbacksAndMessages(null)
    }
    //发送消息的方法
    private fun sendMessageToServer(msg:String){
        Logger.debug(TAG,"sendMsg:$msg")
        websocketClient?.sendMessage(msg)
    }
    //暴露给外部的方法
    //初始化
    fun initClient(params: LiveClientParams){
        // Repeat calls are ignored until destroy clears the flag; each accepted call starts a new
        // helper thread and handler, and destroy quits the old thread.
        if(isInitialized) return
        isInitialized = true
        mHandlerThread = HandlerThread("ws‐helper")
        mHandlerThread.start()
        mHandlerThread.looper?.let {
            mHandler = MyHandler(it)
        }
        this.params = params
        // No new socket is opened while isConnected is still true.
        if(!isConnected) {
            connectWebSocket()
        }else{
            Logger.info(TAG,"websocket已经连接")
        }
        WsFgService.start(context)
    }
    //获取小程序短链接
    suspend fun getWxShortLink(roomId: String, userName: String, mobile: String) = NetworkUtilsWrapper.getWxShortLink(roomId,userName,mobile)
    //邀请入群
    fun inviteToRoom(roomId: String, identity: String, inviteOrg: String, inviteIdentity: String, metadata: String) = sendMessageToServer(AppUtil.buildInviteJsonString(roomId,identity,inviteOrg,inviteIdentity,metadata))
    //踢出群
    fun removeFromMeeting(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildRemoveFromMeetingString(roomId,identity))
    //禁言
    fun setMute(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildSetMuteString(roomId,identity))
    //解除禁言
    fun setUnMute(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildSetUnMuteString(roomId,identity))
    //盲区
    fun setBlind(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildSetBlindString(roomId,identity))
    //解除盲区
    fun setUnBlind(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildSetUnBlindString(roomId,identity))
    //聋区
    fun setDeafness(roomId: String, identity: String) = sendMessageToServer(AppUtil.buildSetDeafnessString(roomId,identity))
    //全员禁言
    fun muteAll(roomId: String, identity:String) = sendMessageToServer(AppUtil.buildMuteAllJsonString(roomId,identity))
    //解除全员禁言
    fun unMuteAll(roomId: String, identity:String) = sendMessageToServer(AppUtil.buildUnMuteAllJsonString(roomId,identity))

    //销毁相关的资源
    fun destroy(){
        isInitialized = false
        // The old socket's close callback may come after a new initClient, which must connect.
        isConnected = false
        WsFgService.stop(context)
        stopHeartbeat()
        mHandlerThread.quitSafely()
        // Listeners are cleared before disconnect, so no event dispatched after this point reaches
        // them.
        onWsListeners.clear()
        websocketClient?.disconnect()
        websocketClient = null
    }
    //添加监听器
    fun addOnWsListener(listener: OnWSListener){
        // A listener that is already registered is not added twice, with equality following the
        // listener's equals.
        if(!onWsListeners.contains(listener)) {
            onWsListeners.add(listener)
        }
    }
    //移除监听器
    fun removeOnWsListener(listener: OnWSListener){
        onWsListeners.remove(listener)
    }
}
