/*
 * Gson target for a reply with an integer code, a string data payload and a message.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class STDRBean(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: String,
    @SerializedName("msg") val msg: String
)
