package com.calrato.client

/**
 * 单例实例的工厂
 */
private val MeetingManagerFactory: () -> MeetingManager = {
    MeetingManager.instance
}
