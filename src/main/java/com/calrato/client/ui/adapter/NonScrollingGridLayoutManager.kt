package com.calrato.client.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid layout that reports neither axis as scrollable, so only the items that fit the
 * RecyclerView's bounds can be seen.
 */
class NonScrollingGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
