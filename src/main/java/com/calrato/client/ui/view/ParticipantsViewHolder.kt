/*
 * Holds one participant row; the given view must be a ViewGroup and only supplies context and
 * parent for inflating a new root, which views binds.
 */
package com.calrato.client.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.databinding.MeetingDialogItemLayoutBinding

class ParticipantsViewHolder(itemView: View) : RecyclerView.ViewHolder(
    MeetingDialogItemLayoutBinding.inflate(
        LayoutInflater.from(itemView.context),
        itemView as ViewGroup,
        false
    ).root
) {
    var views = MeetingDialogItemLayoutBinding.bind(this.itemView)

}
