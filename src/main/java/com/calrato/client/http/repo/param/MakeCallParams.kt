/*
 * Groups a room ID, a dialed number, a caller name and an integer type, all required.
 */
package com.calrato.client.http.repo.param

data class MakeCallParams(
    val roomID: String, // 房间id
    val dnis: String, // 电话号码
    val name: String, // 号码拨打方用户名称
    val type: Int,
)
