/*
 * Tells whether the app may start an activity from the background. Some vendor systems gate this
 * behind their own permission, kept as an app op; elsewhere it is allowed.
 */
package com.calrato.client.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

object BackgroundStartPermissions {

    /** The vendor app op for background activity starts (MIUI). */
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    fun isBackgroundStartAllowed(context: Context): Boolean = try {
        val ops = context.getSystemService(AppOpsManager::class.java)
        val check = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
        check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        true
    }
}
