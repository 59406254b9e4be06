/*
 * Holds one user-to-role link. SerializedName fixes each JSON key, and every field is nullable, so
 * absent keys read as null.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SysUserRole(
    @SerializedName("id")
    val id: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("roleId")
    val roleId: String?,
    @SerializedName("userName")
    val userName: String?
)
