/*
 * Sealed set of meeting-page layouts: a fixed two-slot single mode, a grid with its column count,
 * or focus on one selected position.
 */
package com.calrato.client.ui.meeting.viewmodel

sealed class MeetingPageMode{
    /**
     * 1v1时，直接展开0号和1号位
     */
    data object SingleMode:MeetingPageMode()

    /**
     * 1v1时往下再有人加入，展开成网格布局
     * @param spanSize 每行的item数
     */
    data class GridMode(val spanSize:Int = 2):MeetingPageMode()

    /**
     * 焦点模式
     * @param selectedPos 选中成员的position
     */
    data class FocusMode(val selectedPos:Int = 0):MeetingPageMode()
}
