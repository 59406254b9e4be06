/*
 * Stand-in for the LiveKit server, which cannot be had here: rooms (owner, theme, main screen,
 * invitations) and the room hub at /rtc that the LiveKit SDK stand-in connects to (its frames
 * are the "type"s below): participants with name, metadata and mic/camera state, room metadata,
 * relayed data packets, and the host controls that the REST calls apply to the room.
 */
package com.calrato.stub.server

import com.google.gson.JsonParser
import java.util.Base64
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class Invite(val from: String, val identity: String, val userName: String?, val phone: String?) {
    var answer = ""
}

class Peer(val identity: String, val sid: String, var name: String, val ws: WebSocket) {
    var mic = false
    var camera = false
    var deaf = false
}

class Room(val id: String, val sid: String, val theme: String, val type: Int, val org: String, var ownerID: String) {
    var blurID = ""
    var voice = type == 2
    val startTime = System.currentTimeMillis().toString()
    val invites = LinkedHashMap<String, Invite>()
    val peers = LinkedHashMap<String, Peer>()
    val names = HashMap<String, String>()
    val mode get() = when (type) { 1 -> "video"; 2 -> "voice"; else -> "meeting" }

    fun metadata(): String = gson.toJson(mapOf("tenantID" to org, "roomTheme" to theme, "ownerID" to ownerID,
        "coHosts" to emptyList<String>(), "inviteParticipants" to emptyList<String>(), "isAppointment" to false,
        "appointmentStart" to "", "appointmentEnd" to "", "status" to 1, "blurID" to blurID, "roomMode" to mode,
        "frontLayout" to "", "volteLayout" to "", "isAutoRecord" to 0, "isMuteMeeting" to 0, "isInviteOthers" to 0,
        "isBeforeMeeting" to 0, "preMeetingNotify" to "", "roomStartTime" to startTime))

    fun meta(p: Peer): String = gson.toJson(mapOf("tenantID" to org, "isOwner" to (p.identity == ownerID),
        "isCoHost" to false, "isDeafness" to p.deaf, "platformID" to 1))

    fun json(p: Peer) = mapOf("identity" to p.identity, "sid" to p.sid, "name" to p.name, "metadata" to meta(p),
        "mic" to p.mic, "camera" to p.camera)

    fun send(p: Peer, vararg f: Pair<String, Any?>) = p.ws.send(gson.toJson(mapOf(*f)))

    fun broadcast(vararg f: Pair<String, Any?>, except: Peer? = null) = peers.values.filter { it !== except }.forEach { send(it, *f) }

    fun updated(p: Peer) = broadcast("type" to "participant_updated", "participant" to json(p))

    fun metaChanged() = broadcast("type" to "room_metadata", "metadata" to metadata())

    fun data(to: Peer, from: String?, topic: String?, payload: String) =
        send(to, "type" to "data", "from" to from, "payload" to payload, "topic" to topic)

    /** Host mute/unmute: the MuteEvent packet to the target; a mute also turns its track off and tells it so. */
    fun mute(p: Peer, input: Int, off: Boolean) {
        val event = gson.toJson(mapOf("input" to input, "operationType" to if (off) 2 else 1, "operationSource" to "1", "name" to p.name))
        data(p, null, "MuteEvent", Base64.getEncoder().encodeToString(event.toByteArray()))
        if (off && (input == 1 && p.mic || input == 2 && p.camera)) {
            if (input == 1) p.mic = false else p.camera = false
            send(p, "type" to "mute", "source" to if (input == 1) "microphone" else "camera")
            updated(p)
        }
    }

    fun setOwner(identity: String) {
        val old = peers[ownerID]
        ownerID = identity
        metaChanged()
        old?.let(::updated)
        peers[identity]?.let(::updated)
    }

    fun leave(p: Peer) {
        if (peers[p.identity] !== p) return
        peers.remove(p.identity)
        broadcast("type" to "participant_left", "identity" to p.identity)
    }

    fun kick(p: Peer, reason: String) {
        send(p, "type" to "disconnected", "reason" to reason)
        p.ws.close(1000, reason)
        leave(p)
    }

    fun close(reason: String) {
        peers.values.forEach { send(it, "type" to "disconnected", "reason" to reason); it.ws.close(1000, reason) }
        peers.clear()
    }
}

internal fun StubServer.token(r: Room, identity: String): String {
    val claims = gson.toJson(mapOf("room" to r.id, "identity" to identity))
    // This token is not a signed JWT, unlike LiveKit's access tokens, which are JWTs signed with
    // the API secret: here the claims part is only Base64-encoded, and a token is accepted only
    // while it is a key in tokens.
    val t = "stub.${Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())}.${next()}"
    tokens[t] = r.id to identity
    return t
}

internal fun StubServer.hub(accessToken: String?): MockResponse {
    val (roomId, identity) = tokens[accessToken] ?: return MockResponse().setResponseCode(401)
    val room = rooms[roomId] ?: return MockResponse().setResponseCode(401)
    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        var me: Peer? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            locked {
                if (rooms[roomId] !== room) {
                    webSocket.close(1000, "ROOM_DELETED")
                    return
                }
                // A second join with the same identity drops the older peer and closes its socket
                // without a disconnected frame, whereas the LiveKit server sends the older
                // participant a leave with the DUPLICATE_IDENTITY reason.
                room.peers[identity]?.let { room.leave(it); it.ws.close(1000, null) }
                val p = Peer(identity, "PA_${next()}", room.names[identity] ?: users[identity]?.name ?: identity, webSocket)
                room.send(p, "type" to "joined", "room" to mapOf("name" to room.id, "sid" to room.sid, "metadata" to room.metadata()),
                    "participant" to room.json(p), "participants" to room.peers.values.map(room::json))
                room.broadcast("type" to "participant_joined", "participant" to room.json(p))
                room.peers[identity] = p
                me = p
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            locked {
                val p = me?.takeIf { room.peers[identity] === it } ?: return
                val o = JsonParser.parseString(text).asJsonObject
                // Frames are JSON objects keyed by "type", unlike the LiveKit server's signalling,
                // which exchanges protobuf SignalRequest and SignalResponse messages.
                when (o.str("type")) {
                    "state" -> {
                        // Mic and camera are only flags that the client reports in this frame, and
                        // no media is relayed, whereas the LiveKit server carries the tracks over
                        // WebRTC.
                        val mic = o["mic"]?.asBoolean ?: p.mic
                        val camera = o["camera"]?.asBoolean ?: p.camera
                        if (mic != p.mic || camera != p.camera) {
                            p.mic = mic
                            p.camera = camera
                            room.updated(p)
                        }
                    }
                    "data" -> {
                        val to = o["to"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                        room.peers.values.filter { it !== p && (to.isEmpty() || it.identity in to) }
                            .forEach { room.data(it, identity, o.str("topic"), o.str("payload") ?: "") }
                    }
                    "leave" -> {
                        room.leave(p)
                        webSocket.close(1000, null)
                    }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            locked { me?.let(room::leave) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            locked { me?.let(room::leave) }
        }
    })
}
