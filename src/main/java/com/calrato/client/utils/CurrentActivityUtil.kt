/*
 * Tracks the application's activities through lifecycle callbacks: the top resumed activity, the
 * current context (that activity, else the application) and whether the app is in the background.
 */
package com.calrato.client.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Nothing is tracked until init registers this object; before init, currentContext and
 * getCurrentApplication throw, because application is lateinit.
 */
object CurrentActivityUtil : Application.ActivityLifecycleCallbacks {

    private lateinit var application: Application
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Counts activities between onStart and onStop. For example, A starts (1), B starts (2) and A
     * stops (1), so the app is still in the foreground; isAppBackground is true only at 0.
     */
    private var startedCount = 0

    fun init(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    val currentContext: Context get() = getCurrentActivity() ?: application

    /**
     * A weak reference lets a destroyed activity be collected. A finishing activity counts as
     * none, so currentContext falls back to the application.
     */
    fun getCurrentActivity(): Activity? = currentActivity?.get()?.takeUnless { it.isFinishing }

    fun getCurrentApplication(): Application = application

    fun isAppBackground(): Boolean = startedCount == 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Set at creation too, so an activity is current before its first resume.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the tracked one; destroying any other leaves
        // the current one in place.
        if (currentActivity?.get() == activity) currentActivity = null
    }
}
