/*
 * The rules the contact picker rests on: the header path cuts the walk back to the tapped
 * department and drilling goes on from there; a second tap on a user deselects it and empties the
 * strip; an empty search is refused with its toast; back ends with RESULT_CANCELED.
 */
package com.calrato.client.ui.choose

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.R
import com.calrato.client.HostTest
import com.calrato.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContactsRulesTest : HostTest() {

    @Test
    fun headerPathSelectionToggleSearchAndBack() {
        Host.start("1001", server.baseUrl)
        ARouter.getInstance().build("/VideoSdk/invite").navigation()
        assertTrue(Host.waitUntil { Host.top is ContactsSecondActivity })
        val screen = Host.top!!
        val list = R.id.rv_user_offices_list
        listOf("Calrato", "Engineering", "Mobile").forEach { tapRow(screen, list, it) }
        tapRow(screen, R.id.rv_header, "Calrato")
        assertEquals(listOf("通讯录", "Calrato"), labels(screen, R.id.rv_header))
        assertEquals(listOf("Sales", "Engineering", "Alice在线"), labels(screen, list))
        tapRow(screen, list, "Sales")
        assertEquals(listOf("通讯录", "Calrato", "Sales"), labels(screen, R.id.rv_header))
        tapRow(screen, R.id.rv_header, "通讯录")
        assertEquals(listOf("Calrato"), labels(screen, list))

        tapRow(screen, list, "Calrato")
        tapRow(screen, list, "Alice")
        assertTrue(Host.waitUntil { labels(screen, R.id.rv_bottom_select_list) == listOf("Alice") })
        tapRow(screen, list, "Alice")
        assertTrue(Host.waitUntil { !screen.findViewById<View>(R.id.ll_bottom).isShown })
        assertEquals(emptyList<ChosenContactUser>(), ChooseContactRepos.getAll())

        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.pump(100)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())

        screen.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
