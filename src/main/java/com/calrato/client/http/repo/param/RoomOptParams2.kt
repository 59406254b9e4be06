package com.calrato.client.http.repo.param

//教室操作
data class RoomOptParams2(val roomID: String,//教室id
                         val input: Int

                         )
