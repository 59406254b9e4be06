/*
 * Job 17: the host gets the calling service from ARouter by path and by interface name, and it
 * shows the calling dialog over the host's screen.
 */
package com.calrato.client.service.impl

import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.callingDialog
import com.calrato.client.service.CallingService
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CallingProviderJobTest : HostTest() {

    @Test
    fun providerIsFoundByPathAndInterfaceAndShowsTheDialog() {
        Host.start("1001", server.baseUrl)
        val byPath = ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService
        assertSame(byPath, ARouter.getInstance().navigation(CallingService::class.java))

        byPath.tryShowCallingDialog(Host.top!!, null)
        assertTrue(Host.waitUntil { callingDialog()?.dialog?.isShowing == true })
    }
}
