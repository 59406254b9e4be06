/*
 * Runs once at app start through AndroidX App Startup: it registers the Application with
 * CurrentActivityUtil, then initializes LiveKit, and waits on no other initializers.
 */
package com.calrato.client.intf

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.calrato.client.utils.CurrentActivityUtil
import com.calrato.client.utils.logger.Logger
import io.livekit.android.LiveKit

class VideoSdkInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        Logger.debug("VideoSdkInitializer", "init called!")
        // Throws ClassCastException if the context passed in is not an Application.
        val app = context as Application
        app.let {
            CurrentActivityUtil.init(it)
            initLiveKit(it)
        }
        return 0
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initLiveKit(application: Application) = LiveKit.init(application)

}
