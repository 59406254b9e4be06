/*
 * Gson model that pairs a topic name with its RoomData payload.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RoomTopicData(
    @SerializedName("topic") val topic: String,
    @SerializedName("data") val data: RoomData
)
