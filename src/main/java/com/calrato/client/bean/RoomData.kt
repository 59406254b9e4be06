/*
 * Parses a JSON notice of a mic, camera, deafness or gag operation and renders its codes as a
 * Chinese message; isSpecialForMute and isDeafnessOrGag classify notices.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 麦克风摄像头数据
 * @param input
 *  - 1 麦克风
 *  - 2 摄像头
 *  - 3 订阅音频轨道（置聋）
 *  - 4 禁言（置禁言）
 * @param operationType
 *  1 打开
 *  2 关闭
 * @param operationSource 操作的来源
 *  1 主持人
 *  2 联席主持人
 * @param name 被关闭的人
 */
@Keep
data class RoomData(
    @SerializedName("input") val input: Int,
    @SerializedName("operationType") val operationType: Int? = 0,
    @SerializedName("operationSource") val operationSource: String? = "",
    @SerializedName("name") val name: String? = ""
) {

    companion object {
        fun from(json: String): RoomData? {
            return try {
                Gson().fromJson(json, RoomData::class.java)
            } catch (e: Exception) {
                // Malformed JSON is logged and yields null.
                e.printStackTrace()
                null
            }
        }
    }

    fun isSpecialForMute(): Boolean {
        // True only when the mic (1) or camera (2) is switched off (2); input 1 with operationType
        // 2 passes.
        return operationType == 2 && (input == 1 || input == 2)
    }

    fun isDeafnessOrGag(): Boolean {
        // Ignores operationType, so deafness or gag notices match whether applied or lifted.
        return input == 3 || input == 4
    }

    fun getOptString(): String {
        val optStr = when (operationType) {
            1 -> "打开"
            2 -> "关闭"
            else -> ""
        }
        val optSource = when (operationSource) {
            "1" -> "主持人"
            "2" -> "联席主持人"
            else -> ""
        }
        val inputStr = when (input) {
            1 -> "麦克风"
            2 -> "摄像头"
            3 -> "订阅音频轨道（置聋）"
            4 -> "禁言"
            else -> ""
        }
        // Unknown codes add nothing, and source is matched as text; source "1", type 2, input 1
        // yields 主持人关闭麦克风.
        return "$optSource$optStr$inputStr"
    }

}
