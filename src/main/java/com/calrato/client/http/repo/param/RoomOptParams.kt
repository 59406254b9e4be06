package com.calrato.client.http.repo.param

//教室操作
data class RoomOptParams(val roomID: String,//教室id
                         val identity: String,
                         val input: Int?=0,//检测CASEID
                         val name:String?=null//persName
                         )
