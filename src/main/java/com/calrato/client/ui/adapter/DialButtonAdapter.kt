/*
 * Shows one button per string in phoneNumList, in list order. Clicks are reported to
 * OnDialButtonClickListener by index, not by value, so the caller maps the index back to its own
 * list.
 */
package com.calrato.client.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calrato.client.R

class DialButtonAdapter(
    private val phoneNumList: List<String>,
    private val listener: OnDialButtonClickListener
) : RecyclerView.Adapter<DialButtonAdapter.ButtonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dial_item_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.phoneNumTv.text = phoneNumList[position]
        // The click listener is replaced on every bind and captures that bind's position. A
        // recycled row therefore reports the index it currently shows.
        holder.phoneNumRl.setOnClickListener {
            listener.onDialButtonClick(position)
        }
    }

    override fun getItemCount(): Int {
        return phoneNumList.size
    }

    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val phoneNumTv: TextView = itemView.findViewById(R.id.tv_phone_num)
        val phoneNumRl: RelativeLayout = itemView.findViewById(R.id.rl_phone_num)
    }
}
