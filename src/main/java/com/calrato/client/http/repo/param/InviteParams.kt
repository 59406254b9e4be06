/*
 * Pairs a required room ID with one required identity string.
 */
package com.calrato.client.http.repo.param

data class InviteParams(
    val roomID: String,
    val identity: String,
)
