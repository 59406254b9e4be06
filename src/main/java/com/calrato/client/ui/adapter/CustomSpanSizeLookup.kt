/*
 * Widens the last item of a short final row across the empty columns so every grid row fills its
 * width. All other items take one span.
 */
package com.calrato.client.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager

import kotlin.math.min

class CustomSpanSizeLookup(private val adapter: MeetingParticipantAdapter, private val spanSize: Int)
    :GridLayoutManager.SpanSizeLookup() {

    /**
     * Example with spanSize 3 and 5 items: position 4 starts its row at 3, and the row ends at
     * min(5, 4) = 4. count is 1, and 2 < 3 gives a span of 3 − 1 = 2, which fills the row.
     */
    override fun getSpanSize(position: Int): Int {
        val totalItemCount = adapter.itemCount // item 总数
        val currentRowStartPosition = position / spanSize * spanSize // 这一行的开头position
        val currentRowEndPosition = min(currentRowStartPosition + spanSize - 1, totalItemCount - 1) // 这一行的结尾
        return if (position == currentRowEndPosition) {
            val count = currentRowEndPosition - currentRowStartPosition // 该行实际 item 数量减一
            if (count + 1 < spanSize) { // 说明需要补空位
                spanSize - count
            } else {
                1
            }
        } else {
            1
        }
    }
}
