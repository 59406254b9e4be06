/*
 * Job 16: /VideoSdk/invite opens the contact picker on the server's address book; the user drills
 * down to a department, picks two users and confirms, which returns RESULT_OK with the choice.
 */
package com.calrato.client.ui.choose

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.R
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ContactsJobTest : HostTest() {

    @Test
    fun pickUsersFromTheOrgTree() {
        Host.start("1001", server.baseUrl)
        ARouter.getInstance().build("/VideoSdk/invite").navigation()
        assertTrue(Host.waitUntil { Host.top is ContactsSecondActivity })
        val screen = Host.top!!
        listOf("Calrato", "Engineering", "Mobile", "Dave", "Erin").forEach { tapRow(screen, R.id.rv_user_offices_list, it) }
        assertEquals(listOf("通讯录", "Calrato", "Engineering", "Mobile"), labels(screen, R.id.rv_header))

        assertTrue(Host.waitUntil { screen.findViewById<View>(R.id.ll_bottom).isShown })
        screen.findViewById<View>(R.id.bt_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("1004" to "Dave", "1005" to "Erin"), ChooseContactRepos.getAll().map { it.loginCode to it.displayName })
    }
}

/** The labels the list [id] shows. */
fun labels(screen: Activity, id: Int): List<String> =
    screen.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).texts() } }

private fun View.texts(): String = when (this) {
    is TextView -> text.toString()
    is ViewGroup -> (0 until childCount).joinToString("") { getChildAt(it).texts() }
    else -> ""
}

/** Taps the row of the list [id] that shows [text], once the list shows it. */
fun tapRow(screen: Activity, id: Int, text: String) {
    val rv = screen.findViewById<RecyclerView>(id)
    check(Host.waitUntil { (0 until rv.childCount).any { rv.getChildAt(it).texts().startsWith(text) } }) { "no $text in ${labels(screen, id)}" }
    (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.texts().startsWith(text) }.performClick()
    Host.pump(200)
}
