/*
 * Job 20: with a session token the server does not know, a REST call (the contact picker's
 * address book) is answered 401 and the host is sent to its /VideoSdk/launcher route with
 * clearCredentials.
 */
package com.calrato.client

import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.example.Host
import com.calrato.example.LauncherActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionExpiryJobTest : HostTest() {

    @Test
    fun expiredTokenSendsTheHostToItsLauncher() {
        Host.start("1001", server.baseUrl)
        MeetingManager.instance.releaseLiveClient()
        MeetingManager.instance.init(Host.app, MeetingConfig.Builder().setUserId("1001").setOrg("default")
            .setBaseUrl(server.baseUrl).setBaseGoUrl(server.baseUrl).setBaseWsUrl(server.wsUrl).setSaToken("expired").build())

        ARouter.getInstance().build("/VideoSdk/invite").navigation()
        assertTrue(Host.waitUntil { Host.top is LauncherActivity })
        assertTrue(Host.top!!.intent.getBooleanExtra("clearCredentials", false))
    }
}
