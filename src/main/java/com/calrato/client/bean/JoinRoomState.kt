/*
 * Defines the two outcomes that a room-join attempt can report.
 */
package com.calrato.client.bean

/**
 * 加入房间状态
 */
enum class JoinRoomState {
    ON_FAILURE, ON_COMPLETE
}
