/*
 * Response envelope with a success flag, code, message and typed data payload.
 */
package com.calrato.client.http.repo.arch

data class BaseResp<T>(
    val success: Boolean,
    val code: Int,
    val msg: String,
    val data: T
)
