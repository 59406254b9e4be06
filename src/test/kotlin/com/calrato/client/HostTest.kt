/*
 * Base of the tests that run the example host against a stand-in server started in-process.
 */
package com.calrato.client

import com.calrato.example.ExampleApp
import com.calrato.example.Host
import com.calrato.stub.server.StubServer
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
abstract class HostTest {

    val server = StubServer().apply { start() }

    @After
    fun stopHostAndServer() {
        Host.stop()
        server.shutdown()
    }
}
