/*
 * Employee record in the queryCurrentUser reply (UserData.sysEmployee): the office the user
 * belongs to.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SysEmployee(
    @SerializedName("officeId") val officeId: String?,
    @SerializedName("officeName") val officeName: String?,
)
