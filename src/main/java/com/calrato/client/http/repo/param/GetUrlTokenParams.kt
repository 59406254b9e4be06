/*
 * Wraps a single required room ID, with no other fields.
 */
package com.calrato.client.http.repo.param

data class GetUrlTokenParams(
    val roomID: String,
)
