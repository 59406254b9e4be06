/*
 * Result of a call: either wrapped data, or an error code, message and exception.
 */
package com.calrato.client.http.repo.arch

sealed class ArchResponse<out R> {
    data class Success<out R>(val data: R) : ArchResponse<R>()
    data class Error(
        val errorCode: Int = 0,
        val errorMsg: String = "",
        val exception: Exception = Exception("")
    ) : ArchResponse<Nothing>()
}
