/*
 * Gson model of a response holding a numeric code, a message and an untyped JSON data object.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class MakeCallBean(
        @SerializedName("code")
        val code: Int,
        @SerializedName("data")
        val data: JsonObject,
        @SerializedName("msg")
        val msg: String
) {
}
