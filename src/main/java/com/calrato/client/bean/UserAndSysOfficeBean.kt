/*
 * Response that pairs user and office lists with a success flag, code, message and request id.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

@Keep
data class UserAndSysOfficeBean(
    val success: Boolean,
    val users: List<User> = emptyList(),
    val sysOffices: List<SysOffice> = emptyList(),
    val code: Int,
    val msg: String,
    val requestId: String?
)
