/*
 * Job 16, the host-started picker: SelectContactsActivity shows the user's office from
 * queryCurrentUser behind its loading indicator, its office row opens ContactsSecondActivity, the
 * users picked there fill its strip, and its confirm posts the EventBus event; the REST log keeps
 * the token out. A failed queryCurrentUser ends the loading with a toast.
 */
package com.calrato.client.ui.choose

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calrato.client.R
import com.calrato.client.bean.EventData
import com.calrato.client.HostTest
import com.calrato.example.Host
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SelectContactsJobTest : HostTest() {

    private val posted = mutableListOf<EventData>()

    /** What OkHttp logs, the REST client's log included. */
    private val okHttpLog = CopyOnWriteArrayList<String>()
    private val okHttpLogger = Logger.getLogger(OkHttpClient::class.java.name).apply {
        addHandler(object : Handler() {
            override fun publish(record: LogRecord) {
                okHttpLog += record.message
            }

            override fun flush() = Unit
            override fun close() = Unit
        })
    }

    @Subscribe
    fun onEvent(event: EventData) {
        posted += event
    }

    @Test
    fun officeRowOpensThePickerAndConfirmPostsTheEvent() {
        EventBus.getDefault().register(this)
        Host.start("1004", server.baseUrl)
        val home = Host.launch(Intent(Host.app, SelectContactsActivity::class.java))
        assertTrue(Host.waitUntil { home.findViewById<TextView>(R.id.tv_officeName).text == "Mobile" })
        // The loading indicator was shown while queryCurrentUser ran and is gone now.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.findViewById<View>(R.id.progress_bar) != null && shadowOf(loading).hasBeenDismissed())

        home.findViewById<View>(R.id.ll_officeName).performClick()
        assertTrue(Host.waitUntil { Host.top is ContactsSecondActivity })
        listOf("Calrato", "Sales", "Bob").forEach { tapRow(Host.top!!, R.id.rv_user_offices_list, it) }
        Host.top!!.onBackPressed()
        assertTrue(Host.waitUntil { Host.top === home && home.findViewById<View>(R.id.ll_bottom).isShown })

        home.findViewById<View>(R.id.bt_confirm).performClick()
        assertEquals(listOf(EventData("SelectContracts", "ConfirmUsers")), posted)
        // The REST log leaves out the session token.
        val token = server.users.getValue("1004").token
        assertTrue(okHttpLog.none { token in it })
    }

    @Test
    fun aFailedUserQueryEndsTheLoadingWithAToast() {
        Host.start("1004", server.baseUrl)
        server.shutdown()
        Host.launch(Intent(Host.app, SelectContactsActivity::class.java))
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "获取用户信息失败" })
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed())
    }
}

