/*
 * The session-expiry branch beside the 401 (SessionExpiryJobTest): a 200 body with code 1005 opens
 * the host's launcher route with clearCredentials; other codes and bodies that are not JSON open
 * nothing, and the body reaches the caller whole either way.
 */
package b

import android.content.Intent
import android.os.Looper
import com.calrato.example.ExampleApp
import com.calrato.example.LauncherActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class AuthInterceptorTest {

    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build()

    /** Answers one call with [code] and [body]; gives the body the caller read and the screen started. */
    private fun answer(code: Int, body: String): Pair<String, Intent?> {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        val read = client.newCall(Request.Builder().url(server.url("/any")).build()).execute().use { it.body!!.string() }
        shadowOf(Looper.getMainLooper()).idle()
        return read to shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun expiryCodesOpenTheLauncherOthersDoNot() {
        val expired = """{"success":false,"code":1005,"msg":"expired"}"""
        val (read, started) = answer(200, expired)
        assertEquals(expired, read)
        assertEquals(LauncherActivity::class.java.name, started?.component?.className)
        assertEquals(true, started?.getBooleanExtra("clearCredentials", false))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        listOf(200 to """{"success":true,"code":200,"msg":"ok"}""", 500 to expired, 200 to "not json").forEach { (code, body) ->
            val (read, started) = answer(code, body)
            assertEquals(body, read)
            assertNull("$code $body", started)
        }
        server.shutdown()
    }
}
