/*
 * Event names used as room topic strings, exposed to Java as RoomTopicDataKt.
 */
@file:JvmName("RoomTopicDataKt")

package com.calrato.client.bean

// Room topic data event names
const val TOPIC_MUTE_EVENT = "MuteEvent"
const val TOPIC_UPDATE_NAME_EVENT = "UpdateNameEvent"
const val TOPIC_HOST_EVENT = "HostEvent"
