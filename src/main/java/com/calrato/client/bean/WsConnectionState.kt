/*
 * Lifecycle states of a WebSocket connection, carried by WsConnectionEvent.
 */
package com.calrato.client.bean

enum class WsConnectionState {
    CONNECTING,
    CONNECTED,
    FAILED,
    CLOSED
}
