/*
 * The other side in the tests: a second user who talks to the stand-in server directly (its
 * signalling websocket, REST calls with its token) and joins rooms through the LiveKit stand-in.
 */
package com.calrato.client

import com.calrato.example.Host
import com.calrato.stub.server.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.CopyOnWriteArrayList

class Peer(private val server: StubServer, val user: String) {

    private val token = server.users.getValue(user).token
    private val http = OkHttpClient()
    val pushes = CopyOnWriteArrayList<JsonObject>()
    private var open = false
    private val socket: WebSocket = http.newWebSocket(
        Request.Builder().url("${server.wsUrl}?tenantID=default&loginCode=$user&platformID=1&satoken=$token").build(),
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                pushes += JsonParser.parseString(text).asJsonObject
            }
        })
    var room: Room? = null

    init {
        Host.waitUntil { open }
    }

    /** A REST call of the room API, answered with the BaseResp envelope. */
    fun post(op: String, body: Map<String, Any?>): JsonObject {
        val request = Request.Builder().url("${server.baseUrl}api/v1/room/$op").header("satoken", token)
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Creates a room (0 meeting, 1 video call, 2 voice call) owned by this user; gives its id. */
    fun createRoom(inviteType: Int = 0, theme: String = "Weekly"): String =
        post("createRoom", mapOf("roomTheme" to theme, "inviteType" to inviteType))["data"].asString

    /** Waits for a push with [cmd] and gives its data. */
    fun awaitPush(cmd: String): JsonObject {
        check(Host.waitUntil { pushes.any { it["cmd"].asString == cmd } }) { "$user got no $cmd: $pushes" }
        return pushes.last { it["cmd"].asString == cmd }["data"].asJsonObject
    }

    fun join(roomId: String): Room {
        val token = post("getToken", mapOf("roomID" to roomId))["data"].asString
        return LiveKit.create(Host.app).also {
            room = it
            runBlocking { it.connect(server.roomUrl, token) }
        }
    }

    fun close() {
        room?.release()
        socket.close(1000, null)
    }
}
