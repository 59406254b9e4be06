/*
 * Counts a response as successful if its flag is set or its code is 0 or 200.
 */
@file:JvmName("BaseRespKt")

package com.calrato.client.http.repo.arch

fun <T> BaseResp<T>.isSuccessful(): Boolean =  (this.success) || (this.code == 0) || (this.code == 200)
