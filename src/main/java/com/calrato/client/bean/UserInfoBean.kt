/*
 * Envelope of a user-info response, with a status flag, code, message, nullable request id and a
 * nullable UserData payload.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoBean(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: UserData?,
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String,
    @SerializedName("requestId") val requestId: String?,
)
