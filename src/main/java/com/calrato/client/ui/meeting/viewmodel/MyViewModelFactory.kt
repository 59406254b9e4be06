/*
 * Builds the CallViewModel for a ViewModelProvider, handing it the connection url and token, the
 * application, and the starting camera and microphone flags held by this factory.
 */
package com.calrato.client.ui.meeting.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyViewModelFactory(
    private val url: String,
    private val token: String,
    private val application: Application,
    private val isCameraEnable: Boolean = true,
    private val isMicEnable: Boolean = true
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that CallViewModel can be assigned to is served; every other class
        // ends at the exception below.
        if (modelClass.isAssignableFrom(CallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CallViewModel(url, token, application,
                openCamera = isCameraEnable,
                openMicrophone = isMicEnable) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
