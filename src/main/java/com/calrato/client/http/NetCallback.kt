/*
 * Two-way result listener: typed data on success, or an error message.
 */
package com.calrato.client.http

interface NetCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(errorMsg: String)
}
