/*
 * Stand-in for the meeting backend's REST calls, which cannot be had here: the room calls under
 * api/v1/room/, the address book, the current user, the short link and the SMS relay (recorded,
 * not sent). Each answer is computed from the server's state in the envelope the client parses
 * (BaseResp {success, code, msg, data}; UserInfoBean with code 0).
 */
package com.calrato.stub.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse

private val roomOps = setOf("getToken", "inviteParticipants", "acceptInvite", "refuseInvite", "makeCall",
    "deleteAppointMeeting", "queryUnJoined", "deleteInvitationRecord", "muteParticipant", "unMuteParticipant",
    "muteAllParticipants", "unMuteAllParticipants", "updateParticipantName", "removeParticipant", "doDeafness",
    "unDoDeafness", "modifyRoomHost", "modifyBlurID", "deleteBlurID")

private fun reply(body: Any) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

internal fun StubServer.ok(data: Any?, msg: String = "success") =
    reply(mapOf("success" to true, "code" to 200, "msg" to msg, "data" to data, "requestId" to "${next()}"))

internal fun StubServer.fail(msg: String) =
    reply(mapOf("success" to false, "code" to 500, "msg" to msg, "data" to null, "requestId" to "${next()}"))

private fun StubServer.node(d: Dept): Map<String, Any> = mapOf("id" to d.id, "label" to d.name, "loginCode" to "",
    "phone" to "", "online" to 0, "userCount" to count(d), "userID" to 0, "isDept" to true,
    "children" to d.children.map { node(it) } + d.users.map { u ->
        val online = if (u.loginCode in sessions || u.online == 1) 1 else 0
        val id = u.loginCode.toLongOrNull() ?: 0
        mapOf("id" to id, "label" to u.name, "loginCode" to u.loginCode, "phone" to u.phone, "online" to online,
            "userCount" to 0, "userID" to id, "isDept" to false, "children" to emptyList<Any>())
    })

private fun count(d: Dept): Int = d.users.size + d.children.sumOf { count(it) }

internal fun StubServer.rest(op: String, me: User, b: JsonObject): MockResponse {
    when (op) {
        "createRoom" -> {
            val r = Room("${100000 + next()}", "RM_${next()}", b.str("roomTheme") ?: "", b["inviteType"]?.asInt ?: 0, tenant, me.loginCode)
            rooms[r.id] = r
            return ok(r.id)
        }
        "queryUserAddressBook" -> return ok(roots.map { node(it) })
        "queryCurrentUser" -> return reply(mapOf("success" to true, "code" to 0, "msg" to "success", "requestId" to "${next()}",
            "data" to mapOf("sysUser" to mapOf("userId" to me.loginCode, "loginCode" to me.loginCode, "userName" to me.name,
                "name" to me.name, "phone" to me.phone, "mobile" to me.phone, "deleteFlag" to 0, "userWeight" to 0, "status" to 0, "rememberme" to 0),
                "sysEmployee" to mapOf("officeId" to "${me.dept.id}", "officeName" to me.dept.name),
                "sysEmpOfficeList" to emptyList<Any>(), "sysUserRoleList" to emptyList<Any>(), "sysUserRoleGroupList" to emptyList<Any>())))
        !in roomOps -> return MockResponse().setResponseCode(404)
    }
    val r = rooms[b.str("roomID")] ?: return fail("room ${b.str("roomID")} does not exist")
    val id = b.str("identity") ?: ""
    val input = b["input"]?.asInt ?: 0
    when (op) {
        "getToken" -> return ok(token(r, me.loginCode))
        "inviteParticipants" -> {
            if (b["isVoice"]?.asBoolean == true) r.voice = true
            b["inviteParticipants"]?.asJsonArray?.map { it.asJsonObject }?.forEach {
                invite(r, me.loginCode, it.str("identity") ?: "", it.str("userName"), it.str("phone"), null)
            }
        }
        "acceptInvite", "refuseInvite" -> {
            val inv = r.invites[me.loginCode] ?: return fail("${me.loginCode} has no invitation to room ${r.id}")
            inv.answer = op
            push(inv.from, if (op == "acceptInvite") "ResAccept" else "ResRefuse", r.event(me.loginCode, inv.from, op))
        }
        "makeCall" -> callLog += Call(me.loginCode, r.id, b.str("dnis") ?: "", b.str("name") ?: "", b["type"]?.asInt ?: 0)
        "deleteAppointMeeting" -> {
            r.invites.values.filter { it.answer.isEmpty() && it.identity !in r.peers }
                .forEach { push(it.identity, "ResCancelInvite", r.event(it.from, it.identity, "cancel")) }
            r.close("ROOM_DELETED")
            rooms.remove(r.id)
        }
        "queryUnJoined" -> return ok(r.invites.values.filter { it.identity !in r.peers }.map {
            mapOf("userName" to (users[it.identity]?.name ?: it.userName), "identity" to it.identity, "phone" to (it.phone ?: users[it.identity]?.phone))
        })
        "deleteInvitationRecord" -> r.invites.remove(id) ?: return fail("$id has no invitation to room ${r.id}")
        "muteAllParticipants", "unMuteAllParticipants" -> r.peers.values.filter { it.identity != me.loginCode }.forEach {
            r.mute(it, input, op == "muteAllParticipants")
            push(it.identity, if (op == "muteAllParticipants") "ResMute" else "ResUnMute", r.event(me.loginCode, it.identity, op))
        }
        "modifyRoomHost" -> r.setOwner(id)
        "modifyBlurID", "deleteBlurID" -> {
            r.blurID = if (op == "modifyBlurID") id else ""
            r.metaChanged()
        }
        else -> {
            val p = r.peers[id] ?: return fail("$id is not in room ${r.id}")
            when (op) {
                "muteParticipant", "unMuteParticipant" -> {
                    r.mute(p, input, op == "muteParticipant")
                    push(id, if (op == "muteParticipant") "ResMute" else "ResUnMute", r.event(me.loginCode, id, op))
                }
                "updateParticipantName" -> {
                    p.name = b.str("name") ?: p.name
                    r.names[id] = p.name
                    r.updated(p)
                }
                "removeParticipant" -> r.kick(p, "PARTICIPANT_REMOVED")
                else -> {
                    p.deaf = op == "doDeafness"
                    r.updated(p)
                }
            }
        }
    }
    return ok(null)
}

internal fun StubServer.shortLink(b: JsonObject): MockResponse {
    val query = b.str("query") ?: ""
    linkLog += query
    val roomNum = query.split('&').firstOrNull { it.startsWith("roomNum=") }?.substringAfter('=')
    return when {
        roomNum.isNullOrEmpty() -> fail("the query names no roomNum")
        roomNum !in rooms -> fail("room $roomNum does not exist")
        else -> ok(null, "${baseUrl}s/$roomNum")
    }
}

internal fun StubServer.smsRelay(text: String): MockResponse {
    val list = runCatching { JsonParser.parseString(text).asJsonArray.map { it.asJsonObject } }.getOrNull() ?: return fail("not a list of messages")
    list.forEach { smsLog += Sms(it.str("phone") ?: "", it.str("message") ?: "") }
    return ok(null, "${list.size} message(s) recorded")
}
