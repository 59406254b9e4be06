/*
 * Holds a required room theme and an invite type that defaults to 0.
 */
package com.calrato.client.http.repo.param

data class CreateRoomParams(
    val roomTheme: String,
    val inviteType: Int? = 0
)
