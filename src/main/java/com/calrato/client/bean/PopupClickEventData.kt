/*
 * Carries a popup menu click: opt names the chosen action and position the clicked row, and
 * fromOpt builds one with the default tag.
 */
package com.calrato.client.bean

/**
 * 弹窗菜单点击事件
 */
data class PopupClickEventData(
    val tag: String = "popupWindowClick",
    var opt: Int = 0,
    val position: Int
) {

    companion object {
        /**
         * Paired codes differ by 10: 101/111 mic, 102/112 camera, 103/113 deafness; 107 undoes
         * 100.
         */
        const val OPT_MAIN = 100 // 设置主会场
        const val OPT_REQ_MIC = 101 // 请求打开麦克风
        const val OPT_REQ_MIC_OFF = 111 // 请求关闭麦克风
        const val OPT_REQ_CAMERA = 102 // 请求打开摄像头
        const val OPT_REQ_CAMERA_OFF = 112 // 请求关闭摄像头
        const val OPT_DEAFNESS = 103 // 置聋
        const val OPT_DEAFNESS_OFF = 113 // 取消置聋
        const val OPT_RENAME = 104 // 修改名称
        const val OPT_REMOVE = 105 // 移除
        const val OPT_SET_OWNER = 106 // 授权为主持人
        const val OPT_UNSET_MAIN = 107 // 取消主会场

        fun fromOpt(opt: Int, position: Int): PopupClickEventData {
            return PopupClickEventData(opt = opt, position = position)
        }
    }
}
