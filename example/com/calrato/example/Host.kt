/*
 * The example host's session under Robolectric: it runs the manifest's App Startup entry, signs
 * the user in with MeetingManager.init against the stand-in server, prints every listener event,
 * opens the activities the SDK starts (one stack, the top one resumed) and saves a PNG of each
 * window shown (screens, dialogs, the float window) when screensDir is set.
 */
package com.calrato.example

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.startup.InitializationProvider
import com.calrato.client.MeetingConfig
import com.calrato.client.MeetingManager
import com.calrato.client.bean.CreateRoomEvent
import com.calrato.client.bean.InviteEvent
import com.calrato.client.bean.JoinRoomEvent
import com.calrato.stub.server.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

object Host {

    lateinit var user: String
    var screensDir: File? = null
    val events = CopyOnWriteArrayList<String>()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val shown = mutableSetOf<View>()
    private var shots = 0
    val app get() = RuntimeEnvironment.getApplication()

    private val listener = object : MeetingManager.OnMeetingMgrListener {
        override fun onReceiveOpt(option: String) = event("onReceiveOpt $option")
        override fun onCreateRoomEvent(event: CreateRoomEvent) = event("onCreateRoomEvent ${event.state} ${event.message}")
        override fun onJoinRoomEvent(event: JoinRoomEvent) = event("onJoinRoomEvent ${event.state} ${event.message}")
        override fun onInviteEvent(event: InviteEvent) = event("onInviteEvent ${event.state} ${event.message}")
        override fun onRoomOptResultEvent(option: String, isSuccess: Boolean, ret: String) =
            event("onRoomOptResultEvent $option $isSuccess $ret")
    }

    private fun event(text: String) {
        println("[$user] $text")
        events += text
    }

    /** Signs [user] in against the server at [baseUrl], as a host app does after its own login. */
    fun start(user: String, baseUrl: String) {
        this.user = user
        val account = StubServer().users.getValue(user)
        val wsBase = baseUrl.replaceFirst("http", "ws")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.calrato.client.androidx-startup")
        MeetingManager.instance.addOnMeetingMgrListener(listener)
        MeetingManager.instance.init(
            app, MeetingConfig.Builder().setUserId(user).setUserName(account.name).setOrg("default")
                .setBaseUrl(baseUrl).setBaseGoUrl(baseUrl).setBaseWsUrl("${wsBase}ws").setBaseRoomUrl(wsBase.trimEnd('/'))
                .setSaToken(account.token).build()
        )
        launch(Intent(app, HostActivity::class.java))
    }

    fun stop() {
        MeetingManager.instance.removeOnMeetingMgrListener(listener)
        MeetingManager.instance.releaseLiveClient()
        pump(200)
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launch(intent: Intent): Activity {
        stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { stack += it }.setup().get()
    }

    /** Sends the app to the background (the top screen stops) or back. */
    fun background(inBackground: Boolean) {
        stack.lastOrNull()?.apply { if (inBackground) pause().stop() else start().resume() }
    }

    /** Runs the main looper for [ms], keeping Robolectric's clock with the real one. */
    fun pump(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                if (intent.component != null) launch(intent) else println("[$user] not opened: $intent")
            }
            while (stack.lastOrNull()?.get()?.isFinishing == true) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.resume()
            }
            screenshots()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun waitUntil(ms: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            pump(0)
        }
        return true
    }

    /** Every window shown: screens, dialogs, the float window. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.toList()

    private fun screenshots() {
        val dir = screensDir ?: return
        val views = windows()
        views.filter { it.isShown && it.width > 0 && it !in shown }.forEach { view ->
            shown += view
            saveShot(dir, view)
        }
        shown.retainAll(views.toSet())
    }

    /** Saves what [view]'s window shows now, e.g. after a screen changed its state. */
    fun shot(view: View) = screensDir?.let { saveShot(it, view.rootView) }

    private fun saveShot(dir: File, view: View) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val type = (view.layoutParams as? WindowManager.LayoutParams)?.type
        val name = when {
            view == top?.window?.decorView -> top!!.javaClass.simpleName
            type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY -> "float"
            else -> "dialog"
        }
        dir.mkdirs()
        File(dir, "$user-${++shots}-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$user] screen saved: $user-$shots-$name.png")
    }
}
