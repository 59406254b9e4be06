/*
 * Holds the settings for one meeting client: user identity, organization, room name, server
 * endpoints, a token, a forceSW flag and optional log levels, all fixed once built. Instances come
 * only from the nested Builder, whose chained setters fill private fields that build() passes to
 * the private constructor. A few mutable fields (mic, camera, speaker, room id and mode) carry
 * runtime state for whoever holds the config.
 */
package com.calrato.client

import com.calrato.client.bean.RoomMode
import com.calrato.client.utils.logger.Logger
import io.livekit.android.util.LoggingLevel

/**
 * The constructor is private, so the Builder is the only way in; build() passes every argument, so
 * these parameter defaults are never used by it.
 */
class MeetingConfig private constructor(
    val userId: String,
    val userName: String = "",
    val userAvatar: String = "",
    val org: String = "default",
    val roomName: String = "test_room",
    val baseUrl: String,
    val baseWsUrl: String,
    val baseGoUrl: String,
    val baseRoomUrl: String,
    val saToken: String = "",
    val forceSW: Boolean = false,
    val logLevel: Logger.LogLevel? = null,
    val lkLogLevel: LoggingLevel? = null,
    val lkEnableWebRTCLogging: Boolean? = null
) {
    /**
     * 麦克风当前状态
     */
    var micEnabled = true

    /**
     * 摄像头当前状态
     */
    var cameraEnabled = true

    /**
     * 扬声器当前状态
     */
    var speakerOn = true

    /**
     * 当前的房间id
     */
    var mRoomId = ""

    /**
     * Starts as NONE. Like the device flags and mRoomId above, it is a var that can change after
     * build(), unlike the vals.
     */
    var mRoomMode: RoomMode = RoomMode.NONE

    /**
     * Covers identity, endpoints, saToken and forceSW, but leaves out the three log-level fields.
     */
    override fun toString(): String {
        return "MeetingConfig(userId='$userId', userName='$userName', userAvatar='$userAvatar', org='$org', " +
                "roomName='$roomName', baseUrl='$baseUrl', baseWsUrl='$baseWsUrl', baseGoUrl='$baseGoUrl', " +
                "baseRoomUrl='$baseRoomUrl', saToken='$saToken', forceSW='$forceSW')"
    }

    class Builder {
        /**
         * Stays null until setUserId runs; build() then applies !!, so calling build() without
         * setUserId throws NullPointerException.
         */
        private var userId: String? = null
        private var userName: String = ""
        private var userAvatar: String = ""
        private var org: String = "default"
        private var roomName: String = "test_room"
        /**
         * The four endpoint defaults come from this Builder's companion constants.
         */
        private var baseUrl: String = BASE_URL
        private var baseWsUrl: String = BASE_WS_URL
        private var baseGoUrl: String = BASE_GO_URL
        private var baseRoomUrl: String = BASE_ROOM_URL
        private var saToken: String = ""
        private var forceSW: Boolean = false
        /**
         * These stay null unless set; the setters take non-null values, so the builder cannot
         * reset them to null.
         */
        private var logLevel: Logger.LogLevel? = null
        private var lkLogLevel: LoggingLevel? = null
        private var lkEnableWebRTCLogging: Boolean? = null

        /**
         * Each setter returns the same Builder through apply, so calls chain; calling one twice
         * keeps the last value.
         */
        fun setUserId(value: String) = apply { userId = value }
        fun setUserName(value: String) = apply { userName = value }
        fun setUserAvatar(value: String) = apply { userAvatar = value }
        fun setOrg(value: String) = apply { org = value }
        fun setRoomName(value: String) = apply { roomName = value }
        fun setBaseUrl(value: String) = apply { baseUrl = value }
        fun setBaseWsUrl(value: String) = apply { baseWsUrl = value }
        fun setBaseGoUrl(value: String) = apply { baseGoUrl = value }
        fun setBaseRoomUrl(value: String) = apply { baseRoomUrl = value }
        fun setSaToken(value: String) = apply { saToken = value }
        fun setForceSW(value: Boolean) = apply { forceSW = value }
        fun setLogLevel(value: Logger.LogLevel) = apply { logLevel = value }
        fun setLkLogLevel(value: LoggingLevel) = apply { lkLogLevel = value }
        fun setLkEnableWebRTCLogging(value: Boolean) = apply { lkEnableWebRTCLogging = value }

        /**
         * Arguments are positional in constructor order, so adding or reordering a parameter needs
         * the same change here.
         */
        fun build(): MeetingConfig {
            return MeetingConfig(
                userId!!, userName, userAvatar, org, roomName, baseUrl,
                baseWsUrl, baseGoUrl, baseRoomUrl, saToken, forceSW,
                logLevel, lkLogLevel, lkEnableWebRTCLogging
            )
        }

        companion object {
            const val BASE_WS_URL = "wss://meeting.example/ylapi/socket"
            const val BASE_URL = "https://meeting.example/ytapi/api/"
            const val BASE_GO_URL = "https://meeting.example/ylapi/api/"
            const val BASE_ROOM_URL = "wss://meeting.example"
        }
    }

    companion object {
        /**
         * Returns a new Builder on each call, so separate builds share no state.
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
