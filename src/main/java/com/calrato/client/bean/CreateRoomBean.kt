/*
 * Gson fills these fields from the code, data and msg JSON keys.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateRoomBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: String,
    @SerializedName("msg")
    val msg: String
)
