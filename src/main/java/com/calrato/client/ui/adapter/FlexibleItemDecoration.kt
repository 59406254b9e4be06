/*
 * Gives every item the same four-sided inset, whatever its position. The gap between neighbours is
 * the sum of their facing spacings: right 8 plus left 8 gives 16. Outer edges get only one
 * spacing.
 */
package com.calrato.client.ui.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FlexibleItemDecoration(
    private val leftSpacing: Int,
    private val topSpacing: Int,
    private val rightSpacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftSpacing
        outRect.top = topSpacing
        outRect.right = rightSpacing
        outRect.bottom = bottomSpacing
    }
}
