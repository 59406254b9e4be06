/*
 * Participant entry whose identity is required while userName and phone default to null.
 */
package com.calrato.client.http.repo.param

data class InviteParticipant(
    val userName: String? = null,
    val identity: String,
    val phone: String?=null
)
