/*
 * The incoming-call page started over the lock screen: it shows the calling dialog through the
 * CallingService and finishes when the dialog closes.
 */
package com.calrato.client.service.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.service.CallingService

class LockPushActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        (ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService)
            .tryShowCallingDialog(this) { finish() }
    }
}
