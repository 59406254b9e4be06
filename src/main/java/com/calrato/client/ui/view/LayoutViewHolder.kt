/*
 * Holds one row of the layouts list; the given view must be a ViewGroup and only supplies context
 * and inflation parent for a new root.
 */
package com.calrato.client.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.databinding.ItemLayoutsBinding

class LayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(
    ItemLayoutsBinding.inflate(
        LayoutInflater.from(itemView.context),
        itemView as ViewGroup,
        false
    ).root
) {
    var views = ItemLayoutsBinding.bind(this.itemView)

}
