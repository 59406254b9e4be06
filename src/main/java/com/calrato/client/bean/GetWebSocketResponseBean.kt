/*
 * Wraps one server message: cmd names the command and data carries the Data payload, both read
 * from matching JSON keys.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep // 这个注解可以阻止R8将我们的实体类混淆
data class GetWebSocketResponseBean(
    @SerializedName("cmd") // 只有和服务器交互的实体类才需要用到 @SerializedName
    val cmd: String,
    @SerializedName("data") // 只有和服务器交互的实体类才需要用到 @SerializedName
    val data: Data
)
