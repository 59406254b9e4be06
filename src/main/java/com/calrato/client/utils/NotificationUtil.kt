/*
 * Builds and posts notifications on a high-importance channel (needed for the full-screen
 * incoming-call notification), and cancels them by id.
 */
package com.calrato.client.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calrato.client.R

object NotificationUtil {

    /**
     * The channel is created on first use, named after its id, with high importance. An existing
     * channel with that id is reused as it is and never recreated.
     */
    fun builder(context: Context, channelId: String): NotificationCompat.Builder {
        val manager = context.getSystemService(NotificationManager::class.java)
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH))
        }
        return NotificationCompat.Builder(context, channelId).setSmallIcon(R.mipmap.ic_calling_noti)
    }

    /**
     * Posting again with the same id replaces the earlier notification, and cancelNotify with that
     * id removes it.
     */
    fun sendNotify(context: Context, id: Int, notification: Notification) {
        context.getSystemService(NotificationManager::class.java).notify(id, notification)
    }

    fun cancelNotify(context: Context?, id: Int) {
        // A null context is ignored and nothing is cancelled.
        context?.let { NotificationManagerCompat.from(it).cancel(id) }
    }
}
