/*
 * Holds a room's metadata, read from JSON by Gson. SerializedName ties each property to its JSON
 * key, and Keep keeps the class and its names intact so reflection still finds them. The
 * companion's from turns a nullable JSON string into the bean, or into null when there is nothing
 * to parse.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class RoomMetaBean(
    @SerializedName("tenantID") val tenantID: String,
    @SerializedName("roomTheme") val roomTheme: String = "",
    @SerializedName("ownerID") val ownerID: String,
    @SerializedName("coHosts") val coHosts: Any?,
    @SerializedName("inviteParticipants") val inviteParticipants: Any?,
    @SerializedName("isAppointment") val isAppointment: Boolean = false,
    @SerializedName("appointmentStart") val appointmentStart: String = "",
    @SerializedName("appointmentEnd") val appointmentEnd: String = "",
    @SerializedName("status") val status: Int = 0,
    @SerializedName("blurID") val blurID: String = "",
    @SerializedName("roomMode") val roomMode: String = "",
    @SerializedName("frontLayout") val frontLayout: String = "",
    @SerializedName("volteLayout") val volteLayout: String = "",
    @SerializedName("isAutoRecord") val isAutoRecord: Int = 0,
    @SerializedName("isMuteMeeting") val isMuteMeeting: Int = 0,
    @SerializedName("isInviteOthers") val isInviteOthers: Int = 0,
    @SerializedName("isBeforeMeeting") val isBeforeMeeting: Int = 0,
    @SerializedName("preMeetingNotify") val preMeetingNotify: String = "",
    @SerializedName("roomStartTime") val roomStartTime: String = ""
) {
    companion object {
        fun from(json: String?): RoomMetaBean? {
            // Null, empty or whitespace-only input returns null without calling Gson, so callers
            // must handle a missing bean.
            return if (json.isNullOrBlank()) {
                null
            } else {
                // With no no-arg constructor, Gson fills the fields without running this
                // constructor, so keys missing from the JSON do not get the listed defaults, and
                // malformed JSON throws.
                Gson().fromJson(json, RoomMetaBean::class.java)
            }
        }
    }
}
