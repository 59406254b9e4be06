/*
 * Helpers shared across the SDK: a fresh OkHttp client for the websocket and raw HTTP calls, the
 * JSON of the heartbeat and of the websocket room commands (shaped like the GetWebSocketResponseBean
 * messages the server pushes), and screen, theme, size and Base64 image helpers for the UI.
 */
package com.calrato.client.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.TypedValue
import com.calrato.client.constant.LiveConstants
import com.calrato.client.http.repo.inteceptor.SaTokenInterceptor
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object AppUtil {

    /**
     * A new client on every call: WebSocketClient shuts its client's dispatcher down after opening
     * the socket. withToken adds the satoken header of the meeting config.
     */
    fun getOkHttpClient(withToken: Boolean): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .apply { if (withToken) addInterceptor(SaTokenInterceptor()) }
        .build()

    fun getHeartBeatJsonString(): String = command("Heartbeat", JsonObject())

    fun buildInviteJsonString(roomId: String, identity: String, inviteOrg: String, inviteIdentity: String, metadata: String): String =
        command("Invite", roomData(roomId, identity, inviteIdentity).apply {
            addProperty("toOrg", inviteOrg)
            addProperty("metadata", metadata)
        })

    fun buildRemoveFromMeetingString(roomId: String, identity: String) =
        command(LiveConstants.OPT_REMOVEPARTICIPANT, roomData(roomId, null, identity))

    fun buildSetMuteString(roomId: String, identity: String) = command(LiveConstants.OPT_MUTE, roomData(roomId, null, identity))

    fun buildSetUnMuteString(roomId: String, identity: String) = command(LiveConstants.OPT_UNMUTE, roomData(roomId, null, identity))

    fun buildSetBlindString(roomId: String, identity: String) = command(LiveConstants.OPT_BLIND, roomData(roomId, null, identity))

    fun buildSetUnBlindString(roomId: String, identity: String) = command(LiveConstants.OPT_UNBLIND, roomData(roomId, null, identity))

    fun buildSetDeafnessString(roomId: String, identity: String) =
        command(LiveConstants.WS_RCV_DODEAFNESS, roomData(roomId, null, identity))

    /** The whole room: identity is the sender. */
    fun buildMuteAllJsonString(roomId: String, identity: String) = command(LiveConstants.OPT_MUTE_ALL, roomData(roomId, identity, null))

    fun buildUnMuteAllJsonString(roomId: String, identity: String) =
        command(LiveConstants.OPT_UN_MUTE_ALL, roomData(roomId, identity, null))

    private fun roomData(roomId: String, fromIdentity: String?, toIdentity: String?) = JsonObject().apply {
        addProperty("room", roomId)
        fromIdentity?.let { addProperty("fromIdentity", it) }
        toIdentity?.let { addProperty("toIdentity", it) }
    }

    private fun command(cmd: String, data: JsonObject): String = JsonObject().apply {
        addProperty("cmd", cmd)
        add("data", data)
    }.toString()

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A pad has a smallest width of 600dp, as the layout-sw600dp resources. */
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    fun isSystemDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun dpToPx(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun decodeBase64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
