/*
 * Binds ContactNodeData items into header rows that show the item's label. A right arrow is hidden
 * on the first position and visible on every other. The holder looks up both views once, by id,
 * from the inflated ContactsItemHeadBinding root.
 */
package com.calrato.client.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.calrato.client.R
import com.calrato.client.bean.ContactNodeData
import com.calrato.client.databinding.ContactsItemHeadBinding

class ContactHeaderAdapter : BaseQuickAdapter<ContactNodeData, ContactHeaderAdapter.HeaderHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): HeaderHolder {
        val binding = ContactsItemHeadBinding.inflate(LayoutInflater.from(context), parent, false)
        return HeaderHolder(binding.root)
    }

    /**
     * A null item binds nothing. A recycled holder then keeps the text and arrow visibility it
     * last showed.
     */
    override fun onBindViewHolder(holder: HeaderHolder, position: Int, item: ContactNodeData?) {
        item?.let {
            // The shown text comes from the label's own toString.
            holder.displayName.text = it.label.toString()

            if (position == 0) {
                holder.rightArrow.visibility = View.GONE
            } else {
                holder.rightArrow.visibility = View.VISIBLE
            }
        }
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rightArrow: ImageView = itemView.findViewById(R.id.rightArrow)
        val displayName: TextView = itemView.findViewById(R.id.displayName)
    }
}
