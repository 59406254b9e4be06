/*
 * Stand-in for the meeting backend and the LiveKit server, which cannot be had here: one small
 * server on 127.0.0.1 (OkHttp's MockWebServer with a Dispatcher) serving the REST calls, the short
 * link and SMS relay (Rest.kt), the signalling websocket at /ws (Signalling.kt) and the room hub at
 * /rtc (Hub.kt, which holds its protocol). It keeps real state (users and org tree from users.json,
 * rooms, tokens, invitations, sessions, participants) and computes every answer from it.
 * Start: main below (--port N or -Dstub.port=N, 0 = a free port), or StubServer().start() in a test.
 */
package com.calrato.stub.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import okhttp3.WebSocket
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

class Dept(val id: Long, val name: String) {
    val children = mutableListOf<Dept>()
    val users = mutableListOf<User>()
}

class User(val loginCode: String, val name: String, val phone: String, val online: Int, val token: String, val dept: Dept)

data class Sms(val phone: String, val message: String)
data class Call(val caller: String, val roomId: String, val dnis: String, val name: String, val type: Int)
data class Member(val identity: String, val name: String, val metadata: String, val mic: Boolean, val camera: Boolean)

class StubServer(dataFile: File = File("stubs/server/users.json")) {
    internal val roots = mutableListOf<Dept>()
    internal val users = LinkedHashMap<String, User>()
    internal val tenant: String
    internal val rooms = LinkedHashMap<String, Room>()
    internal val tokens = HashMap<String, Pair<String, String>>()
    internal val sessions = HashMap<String, WebSocket>()
    internal val smsLog = mutableListOf<Sms>()
    internal val linkLog = mutableListOf<String>()
    internal val callLog = mutableListOf<Call>()
    internal val wsIn = HashMap<String, MutableList<String>>()
    internal val wsOut = HashMap<String, MutableList<String>>()
    private val server = MockWebServer()
    private var seq = 0

    init {
        val data = JsonParser.parseString(dataFile.readText()).asJsonObject
        tenant = data.str("tenantID") ?: "default"
        data["departments"].asJsonArray.forEach { roots += dept(it.asJsonObject) }
    }

    private fun dept(o: JsonObject): Dept = Dept(o["id"].asLong, o.str("name")!!).also { d ->
        o["users"]?.asJsonArray?.map { it.asJsonObject }?.forEach {
            val u = User(it.str("loginCode")!!, it.str("name")!!, it.str("phone") ?: "", it["online"]?.asInt ?: 0, it.str("token")!!, d)
            d.users += u
            users[u.loginCode] = u
        }
        o["children"]?.asJsonArray?.forEach { d.children += dept(it.asJsonObject) }
    }

    internal fun next() = ++seq

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = this@StubServer.dispatch(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    val port: Int get() = server.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val wsUrl: String get() = "ws://127.0.0.1:$port/ws"
    val roomUrl: String get() = "ws://127.0.0.1:$port"

    fun shutdown() {
        locked {
            rooms.values.forEach { it.close("SERVER_SHUTDOWN") }
            sessions.values.forEach { it.close(1001, null) }
        }
        Thread.sleep(200) // lets the last frames go out before the sockets close
        server.shutdown()
    }

    // Read-only views of the recorded state, for tests.
    val sentSms: List<Sms> get() = locked { smsLog.toList() }
    val linkQueries: List<String> get() = locked { linkLog.toList() }
    val calls: List<Call> get() = locked { callLog.toList() }
    val onlineUsers: Set<String> get() = locked { sessions.keys.toSet() }
    val roomIds: List<String> get() = locked { rooms.keys.toList() }
    fun received(loginCode: String): List<String> = locked { wsIn[loginCode].orEmpty().toList() }
    fun pushed(loginCode: String): List<String> = locked { wsOut[loginCode].orEmpty().toList() }
    fun roomMetadata(roomId: String): String? = locked { rooms[roomId]?.metadata() }
    fun participants(roomId: String): List<Member> = locked {
        rooms[roomId]?.let { r -> r.peers.values.map { Member(it.identity, it.name, r.meta(it), it.mic, it.camera) } }.orEmpty()
    }

    private fun dispatch(request: RecordedRequest): MockResponse = locked {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(404)
        val path = url.encodedPath.trimEnd('/')
        val text = request.body.readUtf8()
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
        when {
            path.endsWith("/ws") -> signalling(url.queryParameter("loginCode"), url.queryParameter("satoken"))
            path.endsWith("/rtc") -> hub(url.queryParameter("access_token"))
            path.endsWith("weChat/getWeChatUrl") -> shortLink(body)
            path.endsWith("conferenceRoom/sendMsgAndMakeOut") -> smsRelay(text)
            else -> users.values.find { it.token == request.getHeader("satoken") }
                ?.let { rest(path.substringAfterLast('/'), it, body) } ?: MockResponse().setResponseCode(401)
        }
    }
}

internal inline fun <T> StubServer.locked(block: () -> T): T = synchronized(this, block)

fun main(args: Array<String>) {
    fun arg(name: String) = args.indexOf("--$name").takeIf { it >= 0 }?.let { args[it + 1] }
    val port = (arg("port") ?: System.getProperty("stub.port", "8777")).toInt()
    val server = StubServer(File(arg("data") ?: System.getProperty("stub.data", "stubs/server/users.json")))
    server.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    println("Stub server: REST ${server.baseUrl}  signalling ${server.wsUrl}  rooms ${server.roomUrl}")
    Thread.currentThread().join()
}
