/*
 * Keeps the app in the foreground by showing an ongoing, low-priority notification while the
 * service runs. Callers use only the companion's start and stop. On Android O and later, start
 * uses startForegroundService, and onStartCommand then creates the channel and calls
 * startForeground. That call must come soon after such a start, and it happens on every start.
 * stop cancels this service's notification by its fixed id, then stops the service.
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

open class LkFgService : Service() {
    companion object {
        /**
         * Used both by startForeground and by the cancel in stop, so both act on one notification;
         * WsFgService uses another id, so the two can show together.
         */
        const val DEFAULT_NOTIFICATION_ID = 1123
        private const val DEFAULT_CHANNEL_ID = "lk_foreground"
        private const val DEFAULT_CHANNEL_NAME = "lk"
        /**
         * WsFgService uses the same group key, so the system can bundle the two services'
         * notifications.
         */
        val  GROUP_KEY_VIDEO_SDK = "com.calrato.client.VIDEO_SDK"

        const val DEFAULT_NOT_TITLE = "融合通信"
        const val DEFAULT_NOT_CONTENT = "通话中..."

        fun start(context: Context) {
            val intent = Intent(context, LkFgService::class.java)
            // startForegroundService exists only from O on; below that, plain startService is used
            // and no foreground deadline applies.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        fun stop(context: Context) {
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes the notification by id before the service is stopped.
            notificationManager.cancel(DEFAULT_NOTIFICATION_ID);
            val intent = Intent(context, LkFgService::class.java)
            context.stopService(intent)
        }

        /**
         * The channel this builds on must exist on O and later before the notification is posted,
         * which onStartCommand ensures. setOngoing keeps the user from swiping it away.
         */
        private fun createNotification(
            context: Context,
            title: String,
            content: String
        ): Notification {
            return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_calling_noti)//在状态栏中显示的图片资源id
                .setContentTitle(title)//标题
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setGroup(GROUP_KEY_VIDEO_SDK)
                .setOngoing(true)//设置不允许删除
                .build()
        }

        /**
         * Creating a channel whose id already exists adds no second channel, so this can run on
         * every start.
         */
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
        // The channel must exist before startForeground posts a notification to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(this)
        }
        startForeground(
            DEFAULT_NOTIFICATION_ID,
            createNotification(this, DEFAULT_NOT_TITLE, DEFAULT_NOT_CONTENT)
        )

        // If the system kills the process, the service is not recreated; only a new call to start
        // brings it back.
        return START_NOT_STICKY
    }

    /** 系统回调函数: service 绑定时*/
    override fun onBind(intent: Intent?): IBinder? = null

}
