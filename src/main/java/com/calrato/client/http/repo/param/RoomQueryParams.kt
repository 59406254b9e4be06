package com.calrato.client.http.repo.param

//教室查询
data class RoomQueryParams(
    val roomID: String
)
