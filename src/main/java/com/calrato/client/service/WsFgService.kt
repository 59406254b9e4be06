/*
 * Runs a second foreground service that keeps its own ongoing, low-priority notification up,
 * separate from LkFgService's. It follows the same steps: the companion's start picks
 * startForegroundService on O and later. onStartCommand then creates the channel and calls
 * startForeground with a fixed id. stop only stops the service and does not call cancel itself.
 */
package com.calrato.client.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.calrato.client.R

open class WsFgService: Service() {
    companion object {
        /**
         * Differs from LkFgService's id, so the two services' notifications do not replace each
         * other.
         */
        const val DEFAULT_NOTIFICATION_ID = 1012
        private const val DEFAULT_CHANNEL_ID = "ws_foreground"
        private const val DEFAULT_CHANNEL_NAME = "ws"
        /**
         * Matches LkFgService's group key, so both notifications can be grouped together.
         */
        val  GROUP_KEY_VIDEO_SDK = "com.calrato.client.VIDEO_SDK"

        const val DEFAULT_NOT_TITLE = "融合通信"
        const val DEFAULT_NOT_CONTENT = "服务运行中..."

        fun start(context: Context) {
            val intent = Intent(context, WsFgService::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // On O and later, onStartCommand must reach startForeground soon after this call.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        fun stop(context: Context) {
            // Unlike LkFgService.stop, no explicit cancel of the notification happens here.
            val intent = Intent(context, WsFgService::class.java)
            context.stopService(intent)
        }

        private fun createNotification(
            context: Context,
            title: String,
            content: String
        ): Notification {
            // Built on DEFAULT_CHANNEL_ID, which must already exist on O and later.
            return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_calling_noti)
                .setContentTitle(title)//标题
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setGroup(GROUP_KEY_VIDEO_SDK)
                .setOngoing(true)//设置不允许删除
                .build()
        }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun createNotificationChannel(context: Context) {
            val channel = NotificationChannel(
                DEFAULT_CHANNEL_ID,
                DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /** 系统回调函数: service 启动时*/
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Runs before startForeground so the channel exists when the notification is posted.
            createNotificationChannel(this)
        }
        startForeground(
            DEFAULT_NOTIFICATION_ID,
            createNotification(this, DEFAULT_NOT_TITLE, DEFAULT_NOT_CONTENT)
        )

        // The service is not recreated after the process is killed; it needs a new start call.
        return START_NOT_STICKY
    }

    /** 系统回调函数: service 绑定时*/
    override fun onBind(intent: Intent?): IBinder? = null
}
