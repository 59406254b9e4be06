/*
 * Flat result holder for either data or error details, with isSuccessful telling which; success()
 * fills only data and keeps the defaults, while error() sets isSuccessful false and leaves data
 * null.
 */
package com.calrato.client.http.repo.arch

data class ArchResponse2<R>(
    val data: R? = null,
    val isSuccessful: Boolean = true,
    val errorCode: Int =0,
    val errorMsg: String = "",
    val exception: Exception = Exception("")
) {
    companion object {
        fun <T> success(data: T): ArchResponse2<T> = ArchResponse2(data)
        fun <T> error(
            code: Int = 0,
            msg: String = "",
            exception: Exception
        ): ArchResponse2<T> = ArchResponse2<T>(
            exception = exception,
            errorCode = code,
            isSuccessful = false,
            errorMsg = msg
        )
    }
}
