/*
 * Asks for microphone and camera access, requesting only those still denied, and runs the callback
 * once all requested permissions come back granted. The launcher is registered on every call, so
 * the call must come before the activity reaches STARTED.
 */
package com.calrato.client.utils.exts

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * 请求一些必要的权限
 *
 * 1、麦克风权限
 * 2、摄像头权限
 *
 * @param onPermissionsGranted 所有权限都已授予时回调
 */
fun ComponentActivity.requestNeededPermissions(onPermissionsGranted: (() -> Unit)? = null) {
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            // Each refused permission gets its own toast, so refusing both shows two.
            if (!it.value) Toast.makeText(this, "Missing permission: ${it.key}", Toast.LENGTH_SHORT).show()
        }
        if (onPermissionsGranted != null && permissions.values.all { isGranted -> isGranted }) {
            onPermissionsGranted()
        }
    }

    val neededPermissions = listOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    ).filter {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
    }.toTypedArray()

    if (neededPermissions.isNotEmpty()) {
        activityResultLauncher.launch(neededPermissions)
    } else {
        // With both already granted the array is empty, so no dialog appears and the callback runs
        // at once.
        onPermissionsGranted?.invoke()
    }
}
