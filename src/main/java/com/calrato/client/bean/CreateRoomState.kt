package com.calrato.client.bean

/**
 * 创建会议室的状态
 */
enum class CreateRoomState {
    /**
     * 创建会议室的过程中
     */
    ON_START,

    /**
     * 创建会议室成功
     */
    ON_COMPLETE,

    /**
     * 创建会议室失败
     */
    ON_FAILURE,
}
