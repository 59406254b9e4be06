/*
 * Carries an InviteState outcome plus an optional message, empty by default.
 */
package com.calrato.client.bean

data class InviteEvent(
    val state: InviteState,
    val message: String = ""
)
