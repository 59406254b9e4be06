/*
 * Gives each LiveKit RoomEvent a fixed Chinese description string through one stateless extension
 * function.
 */
package com.calrato.client.bean

import io.livekit.android.events.RoomEvent

/**
 * Checks the receiver's type against the RoomEvent subclasses from top to bottom. The first
 * is-check that matches decides the result, so each listed subclass maps to exactly one fixed
 * text.
 */
fun RoomEvent.desc(): String {
    // Any event type not listed here falls to the else branch and yields an empty string. For
    // example, an event whose type matches none of the is-checks returns an empty string, so an
    // empty result means no description exists for that event.
    return when (this) {
        // 远程参与者在本地参与者之后加入
        is RoomEvent.ParticipantConnected -> "远程参与者在本地参与者之后加入"
        // 远程参与者离开
        is RoomEvent.ParticipantDisconnected -> "远程参与者离开"
        // 它正在尝试重新连接
        is RoomEvent.Reconnecting -> "它正在尝试重新连接"
        // 重新连接已成功
        is RoomEvent.Reconnected -> "重新连接已成功"
        // 由于房间关闭、故障 而 断开连接、链接失败
        is RoomEvent.Disconnected -> "由于房间关闭、故障 而 断开连接、链接失败"
        // 本地参与者加入后，新曲目将发布到房间
        is RoomEvent.TrackPublished -> "本地参与者加入后，新曲目将发布到房间"
        // 远程参与者已取消发布曲目
        is RoomEvent.TrackUnpublished -> "远程参与者已取消发布曲目"
        // 本地参与者已订阅曲目
        is RoomEvent.TrackSubscribed -> "本地参与者已订阅曲目"
        // 先前订阅的曲目已取消订阅
        is RoomEvent.TrackUnsubscribed -> "先前订阅的曲目已取消订阅"
        // 一个曲目被静音，本地曲目和远程曲目都会触发
        is RoomEvent.TrackMuted -> "一个曲目被静音，本地曲目和远程曲目都会触发"
        // 轨道未静音，本地轨道和远程轨道都有声音
        is RoomEvent.TrackUnmuted -> "轨道未静音，本地轨道和远程轨道都有声音"
        // 当前活动的扬声器已更改
        is RoomEvent.ActiveSpeakersChanged -> "当前活动的扬声器已更改"
        // 参与者的连接质量已更改
        is RoomEvent.ConnectionQualityChanged -> "参与者的连接质量已更改"
        // 参与者的元数据已通过服务器API更新
        is RoomEvent.ParticipantMetadataChanged -> "参与者的元数据已通过服务器API更新"
        // 与房间关联的元数据已更改
        is RoomEvent.RoomMetadataChanged -> "与房间关联的元数据已更改"
        // 从另一个参与者或服务器接收的数据
        is RoomEvent.DataReceived -> "从另一个参与者或服务器接收的数据"
        // 指示订阅的轨道是否因带宽而暂停
        is RoomEvent.TrackStreamStateChanged -> "指示订阅的轨道是否因带宽而暂停"
        // 订阅的轨道之一已更改当前参与者的轨道级别权限
        is RoomEvent.TrackSubscriptionPermissionChanged -> "订阅的轨道之一已更改当前参与者的轨道级别权限"
        // 当前参与者的权限已更改
        is RoomEvent.ParticipantPermissionsChanged -> "当前参与者的权限已更改"
        else -> {
            ""
        }
    }
}
