/*
 * The example host app: what a host app does to load the SDK. It starts ARouter and registers the
 * route tables as ARouter's build plugin would (its dex scan finds nothing under Robolectric),
 * with the host's own screens for /VideoSdk/main and /VideoSdk/launcher.
 */
package com.calrato.example

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf

class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // A host app has a version, which ARouter reads; the library's manifest gives none.
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).versionName = "1.0"
        ARouter.init(this)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$videosdk", "Providers\$\$videosdk").forEach {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
        }
        // The interceptor service is looked up after init, so again now that its route is known.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
        ARouter.getInstance().addRouteGroup(HostRoutes())
    }
}

/** The host's routes that the SDK navigates to. */
class HostRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/VideoSdk/main"] = RouteMeta.build(RouteType.ACTIVITY, HostActivity::class.java, "/videosdk/main", "VideoSdk", null, -1, Int.MIN_VALUE)
        atlas["/VideoSdk/launcher"] = RouteMeta.build(RouteType.ACTIVITY, LauncherActivity::class.java, "/videosdk/launcher", "VideoSdk", null, -1, Int.MIN_VALUE)
    }
}

/** The host's main screen. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Host app: ${Host.user}" })
    }
}

/** The host's sign-in screen, opened when the session expires. */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Sign in again (clearCredentials=${intent.getBooleanExtra("clearCredentials", false)})" })
    }
}
