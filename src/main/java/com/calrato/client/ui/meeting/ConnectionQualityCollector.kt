/*
 * Shows connection quality on the activity's quality icon: it picks a signal-strength image by
 * level and tints it with connectionOk, or with colorPrimary for any level not handled explicitly.
 */
package com.calrato.client.ui.meeting

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.calrato.client.R

import io.livekit.android.room.participant.ConnectionQuality

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionQualityCollector(private val activity: MeetingActivity) :
    FlowCollector<ConnectionQuality> {
    override suspend fun emit(value: ConnectionQuality) {
        // The tint defaults to the ok colour; only the fallback branch changes it.
        var color = ContextCompat.getColor(activity, R.color.connectionOk)
        activity.views.ivConnectionQuality?.run {
            // EXCELLENT, GOOD and POOR map to strengths 4, 3 and 2; every other value gets
            // strength 1 and the primary colour.
            when (value) {
                ConnectionQuality.EXCELLENT -> {
                    setImageResource(R.drawable.wifi_strength_4)
                }

                ConnectionQuality.GOOD -> {
                    setImageResource(R.drawable.wifi_strength_3)
                }

                ConnectionQuality.POOR -> {
                    setImageResource(R.drawable.wifi_strength_2)
                }

                else -> {
                    setImageResource(R.drawable.wifi_strength_1)
                    color = ContextCompat.getColor(activity, R.color.colorPrimary)
                }
            }
        }
        // The tint is set after the image is chosen; if the icon view is null, both the image and
        // the tint steps are skipped.
        activity.views.ivConnectionQuality?.imageTintList =
            ColorStateList.valueOf(color)
    }
}
