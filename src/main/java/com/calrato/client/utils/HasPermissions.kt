/*
 * Checks a set of permissions and runs an action only when all are granted. The overlay
 * permission (SYSTEM_ALERT_WINDOW) is checked with Settings.canDrawOverlays; when it is missing,
 * safeGo opens the system page that grants it.
 */
package com.calrato.client.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

class HasPermissions(private val context: Context, private val permissions: Array<String>) {

    constructor(context: Context, permission: String) : this(context, arrayOf(permission))

    fun isAllGranted(): Boolean = permissions.all {
        if (it == Manifest.permission.SYSTEM_ALERT_WINDOW) Settings.canDrawOverlays(context)
        else ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun safeGo(action: () -> Unit) {
        if (isAllGranted()) {
            action()
        } else if (Manifest.permission.SYSTEM_ALERT_WINDOW in permissions) {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
