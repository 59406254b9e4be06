/*
 * Wraps an OkHttp WebSocket to one url, adding automatic reconnection and a queue for outgoing
 * sends. connect stores the caller's listener and opens a socket. Its events pass first through
 * internalListener, which updates the connection flag and attempt count, then go on to the
 * caller's listener. Sends made while not connected are queued as closures and run in order on the
 * next onOpen. After a close or failure, reconnect waits the interval and opens a new socket until
 * the attempt limit is reached; disconnect clears shouldReconnect so later close or failure events,
 * and a wait under way, stop that loop.
 */
package com.calrato.client.http

import com.calrato.client.utils.AppUtil
import com.calrato.client.utils.logger.Logger
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketClient(private val url: String) {
    private var webSocket: WebSocket? = null
    private var client: OkHttpClient? = null
    private var listener: WebSocketListener? = null

    private var reconnectIntervalMillis: Long = 5000 // 重连间隔时间（毫秒）
    private var reconnectAttempts: Int = 5 // 重连尝试次数
    /**
     * Counts attempts since the last successful open; both onOpen and connect reset it to 0.
     */
    private var currentReconnectAttempts = 0 // 当前重连尝试次数

    /**
     * Each queued closure reads the webSocket field when it runs, so it sends on whichever socket
     * is current at drain time.
     */
    private val messageQueue: ConcurrentLinkedQueue<() -> Unit> = ConcurrentLinkedQueue()
    @Volatile
    private var isConnected: Boolean = false
    private val shouldReconnect = AtomicBoolean(true)

    private val internalListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            currentReconnectAttempts = 0 // 重置重连尝试次数
            isConnected = true

            // 发送队列中的消息
            while (messageQueue.isNotEmpty()) {
                // The queue drains first-in first-out before the outer listener's onOpen, so
                // queued messages go out ahead of anything that listener sends.
                messageQueue.poll()?.invoke()
            }

            listener?.onOpen(webSocket, response) // 将事件传递给外部监听器
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            listener?.onMessage(webSocket, text) // 将事件传递给外部监听器
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            isConnected = false
            listener?.onClosed(webSocket, code, reason) // 将事件传递给外部监听器

            // disconnect clears this flag before cancelling, so the close or failure its cancel
            // produces does not start a reconnect.
            if (shouldReconnect.get()) {
                reconnect() // 只有在应该重连时才尝试重连
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            isConnected = false
            listener?.onFailure(webSocket, t, response) // 将事件传递给外部监听器

            if (shouldReconnect.get()) {
                reconnect() // 只有在应该重连时才尝试重连
            }
        }
    }

    private fun createWebSocket() {
        client = AppUtil.getOkHttpClient(false)
        Logger.error("Websocket--->", url)
        val request = Request.Builder()
            .url(url)
            .build()

        // The same internalListener serves every new socket, so reconnected sockets update this
        // same state.
        webSocket = client?.newWebSocket(request, internalListener)
        client?.dispatcher?.executorService?.shutdown() // 关闭客户端调度线程池
    }

    /**
     * With the defaults of 5 attempts and 5000 ms, the sixth consecutive failure reports "Maximum
     * reconnect attempts reached" instead of reconnecting. Each attempt blocks the thread that
     * delivered the close or failure event for the full interval.
     */
    private fun reconnect() {
        if (shouldReconnect.get()) { // 检查是否应该重连
            if (currentReconnectAttempts < reconnectAttempts) {
                currentReconnectAttempts++
                Thread.sleep(reconnectIntervalMillis) // 等待重连间隔时间
                // disconnect may have run during the wait
                if (shouldReconnect.get()) createWebSocket() // 重新建立 WebSocket 连接
            } else {
                // 达到最大重连次数后，调用 onFailure 方法
                listener?.onFailure(webSocket!!, Throwable("Maximum reconnect attempts reached"), null)
            }
        }
    }

    /**
     * Resetting the flag and counter lets a client that was disconnected earlier be connected
     * again.
     */
    fun connect(listener: WebSocketListener) {
        shouldReconnect.set(true) // 确保初始状态为应重连
        this.listener = listener
        currentReconnectAttempts = 0 // 重置重连尝试次数
        createWebSocket() // 初始化 WebSocket 连接
    }

    /**
     * The message queue is not cleared, so sends queued now go out on a later successful open.
     */
    fun disconnect() {
        shouldReconnect.set(false) // 设置为不再应重连
        webSocket?.cancel() // 手动关闭连接
    }

    /**
     * isConnected is true only between onOpen and the next onClosed or onFailure.
     */
    fun sendMessage(message: String) {
        if (isConnected) {
            webSocket?.send(message)
        } else {
            messageQueue.add { webSocket?.send(message) }
            // onOpen may have drained the queue between the check above and the add
            if (isConnected) while (messageQueue.isNotEmpty()) messageQueue.poll()?.invoke()
        }
    }

    /**
     * When connected, customFunction runs right away on the caller's thread; otherwise it runs
     * later on the thread delivering onOpen.
     */
    fun sendCustomMessage(customFunction: () -> Unit) {
        if (isConnected) {
            customFunction()
        } else {
            messageQueue.add(customFunction)
            if (isConnected) while (messageQueue.isNotEmpty()) messageQueue.poll()?.invoke()
        }
    }

    fun setReconnectIntervalMillis(intervalMillis: Long) {
        reconnectIntervalMillis = intervalMillis
    }

    /**
     * Setting a value at or below currentReconnectAttempts stops reconnection at the next close or
     * failure.
     */
    fun setReconnectAttempts(attempts: Int) {
        reconnectAttempts = attempts
    }
}
