/*
 * Holds the one ringtone player: initMedia replaces any previous player with one for the given
 * raw resource, loopPlay plays it looping, pause stops it.
 */
package com.calrato.client.utils

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

object MediaPlayerUtil {

    private var player: MediaPlayer? = null

    fun initMedia(context: Context, @RawRes resId: Int) {
        player?.release()
        player = MediaPlayer.create(context, resId)?.apply { isLooping = true }
    }

    fun loopPlay() {
        player?.start()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true
}
