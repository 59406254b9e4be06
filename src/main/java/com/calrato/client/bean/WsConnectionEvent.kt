/*
 * Wraps a WsConnectionState so a connection change travels as one event object.
 */
package com.calrato.client.bean

data class WsConnectionEvent(
    val state: WsConnectionState
)
