package com.calrato.client.bean

/**
 * 创建会议室的事件
 *
 * @property state CreateRoomState
 * @property message String
 */
data class CreateRoomEvent(val state: CreateRoomState, val message: String = "")
