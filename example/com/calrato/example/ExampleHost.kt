/*
 * The start: an example host run under Robolectric. It signs in the user given by
 * -Dexample.user against the stand-in server (-Dexample.server, else one started in-process),
 * opens the SDK entry -Dexample.entry names and runs for -Dexample.seconds, printing the listener
 * events and saving each screen under target/screens/. Entries: dial, contacts, call:<user>,
 * voice:<user>, meeting:<user,user>, join:<roomId>, answer (wait for calls and answer them),
 * reject (wait for calls and reject them).
 */
package com.calrato.example

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.bean.RoomMode
import com.calrato.stub.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleHost {

    @Test
    fun run() {
        val user = System.getProperty("example.user", "1001")
        val entry = System.getProperty("example.entry", "answer")
        val seconds = System.getProperty("example.seconds", "20").toLong()
        val local = if (System.getProperty("example.server") == null) StubServer().apply { start() } else null
        Host.screensDir = File("target/screens").apply { listFiles { f -> f.name.startsWith("$user-") }?.forEach { it.delete() } }
        Host.start(user, System.getProperty("example.server") ?: local!!.baseUrl)
        Host.pump(1000)
        val (name, arg) = entry.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val manager = MeetingManager.instance
        when (name) {
            "dial" -> ARouter.getInstance().build("/VideoSdk/dial").navigation()
            "contacts" -> ARouter.getInstance().build("/VideoSdk/invite").navigation()
            "call" -> manager.createSingleChat(RoomMode.VIDEO, inviteIdentity = arg)
            "voice" -> manager.createSingleChat(RoomMode.VOICE, inviteIdentity = arg)
            "meeting" -> manager.createMeetingRoom(RoomMode.MEETING, inviteData = arg.split(",").map { it to "default" })
            "join" -> manager.joinRoom(arg, isDirectJoin = true)
        }
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            Host.pump(500)
            if (name == "answer" || name == "reject") {
                findCallButton(name)?.performClick()
            }
        }
        Host.stop()
        local?.shutdown()
    }

    /** The calling dialog's answer or reject button, when an incoming call shows it. */
    private fun findCallButton(name: String): View? = Host.windows().firstNotNullOfOrNull {
        it.findViewById<View>(if (name == "answer") R.id.answer else R.id.reject)?.takeIf { b -> b.isShown }
    }
}
