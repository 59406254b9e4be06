/*
 * Stand-in for the meeting backend's signalling websocket, which cannot be had here: sessions by
 * loginCode at /ws (satoken checked), a Heartbeat answer to each heartbeat, every other command
 * recorded (an Invite also rings its invitee), and the pushes ResInvite, ResAccept, ResRefuse,
 * ResCancelInvite, ResMute and ResUnMute in the {"cmd","data"} shape the client parses.
 */
package com.calrato.stub.server

import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

internal fun StubServer.signalling(loginCode: String?, satoken: String?): MockResponse {
    val code = loginCode ?: ""
    if (satoken == null || users[code]?.token != satoken) return MockResponse().setResponseCode(401)
    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            locked { sessions[code] = webSocket }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text.contains("Heartbeat")) {
                webSocket.send("{\"cmd\":\"Heartbeat\"}")
                return
            }
            locked {
                wsIn.getOrPut(code) { mutableListOf() } += text
                val o = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
                val d = o["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return
                val room = rooms[d.str("room")]
                val to = d.str("toIdentity")
                if (o.str("cmd") == "Invite" && room != null && to != null) invite(room, code, to, null, null, d.str("metadata"))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            gone(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

        fun gone(webSocket: WebSocket) = locked { if (sessions[code] === webSocket) sessions.remove(code) }
    })
}

/** The Data payload of a push, all strings (isP2P "0" meeting / "1" call, isVoice "0" video / "1" voice). */
internal fun Room.event(from: String, to: String, msg: String, metadata: String? = null) = mapOf("room" to id,
    "fromIdentity" to from, "fromOrg" to org, "toIdentity" to to, "toOrg" to org,
    "metadata" to (metadata?.ifEmpty { null } ?: mode), "isP2P" to if (type == 0) "0" else "1",
    "isVoice" to if (voice) "1" else "0", "msg" to msg, "code" to "200", "token" to "", "url" to "")

internal fun StubServer.push(to: String, cmd: String, data: Map<String, String>) {
    val text = gson.toJson(mapOf("cmd" to cmd, "data" to data))
    wsOut.getOrPut(to) { mutableListOf() } += text
    sessions[to]?.send(text)
}

internal fun StubServer.invite(r: Room, from: String, to: String, userName: String?, phone: String?, metadata: String?) {
    r.invites[to] = Invite(from, to, userName, phone)
    push(to, "ResInvite", r.event(from, to, "invite", metadata))
}
