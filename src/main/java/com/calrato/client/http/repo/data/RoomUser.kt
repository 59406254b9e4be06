/*
 * Holds one room user read by Gson from the userName, identity and phone keys; any of them may be
 * null.
 */
package com.calrato.client.http.repo.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomUser(
    @SerializedName("userName") val userName: String?,
    @SerializedName("identity") val identity: String?,
    @SerializedName("phone") val phone: String?,
)
