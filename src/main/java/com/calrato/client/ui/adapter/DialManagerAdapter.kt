/*
 * Shows round action buttons. Their count comes from the size of managerList, but the strings
 * themselves are never displayed. Styling depends only on position: 0, 1 and 2 get a green, blue
 * and orange background with the phone, video and share icons. Clicks report the bound index
 * through OnDialButtonClickListener.
 */
package com.calrato.client.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.calrato.client.R

class DialManagerAdapter(
    private val managerList: List<String>,
    private val listener: OnDialButtonClickListener
) : RecyclerView.Adapter<DialManagerAdapter.ButtonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dial_item_manager_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // The listener is rebound on each bind, so it always reports the position that is
        // currently shown.
        holder.managerItemRl.setOnClickListener {
            listener.onDialButtonClick(position)
        }
        // Positions past 2 set no background or icon. Such a row keeps the layout defaults, or
        // whatever a recycled holder last showed.
        when (position) {
            0 -> {
                holder.managerItemRl.setBackgroundResource(R.drawable.dial_green_circle_background)
                holder.managerItemIv.setImageResource(R.mipmap.ic_manager_phone_icon)
            }
            1 -> {
                holder.managerItemRl.setBackgroundResource(R.drawable.dial_blue_circle_background)
                holder.managerItemIv.setImageResource(R.mipmap.ic_manager_video_icon)
            }
            2 -> {
                holder.managerItemRl.setBackgroundResource(R.drawable.dial_orange_circle_background)
                holder.managerItemIv.setImageResource(R.mipmap.ic_manager_share_icon)
            }
        }
    }

    override fun getItemCount(): Int {
        return managerList.size
    }

    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val managerItemRl: RelativeLayout = itemView.findViewById(R.id.rl_manager_item)
        val managerItemIv: ImageView = itemView.findViewById(R.id.iv_manager_item)
    }
}
