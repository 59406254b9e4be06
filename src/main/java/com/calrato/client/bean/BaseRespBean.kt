/*
 * Response status: success flag, code, message and a nullable request id.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

@Keep
data class BaseRespBean(
    val success: Boolean,
    val code: Int,
    val msg: String,
    val requestId: String?
)
