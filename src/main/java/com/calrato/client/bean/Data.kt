/*
 * Holds the payload of one server message, which Gson fills from JSON keys spelled exactly as each
 * property name. Every field is typed String, including the isP2P and isVoice flags, so readers
 * compare or parse text.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All twelve properties are non-null in Kotlin, but Gson can still leave null in any property
 * whose key is missing from the JSON.
 */
@Keep // 这个注解可以阻止R8将我们的实体类混淆
data class Data(
    @SerializedName("code") // Gson 注解
    val code: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("room")
    val room: String,
    @SerializedName("fromIdentity")
    val fromIdentity: String,
    @SerializedName("fromOrg")
    val fromOrg: String,
    @SerializedName("toOrg")
    val toOrg: String,
    @SerializedName("toIdentity")
    val toIdentity: String,
    @SerializedName("metadata") // 只有和服务器交互的实体类才需要用到 @SerializedName
    val metadata: String,

    @SerializedName("isP2P") // 只有和服务器交互的实体类才需要用到 @SerializedName
    val isP2P: String,
    @SerializedName("isVoice") // 只有和服务器交互的实体类才需要用到 @SerializedName
    val isVoice: String
)
