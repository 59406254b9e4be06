/*
 * Same pattern with the second item layout: the argument, cast to ViewGroup, only supplies context
 * and parent, and views binds the newly inflated root.
 */
package com.calrato.client.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.databinding.MeetingDialogItemLayout2Binding

class ParticipantsViewHolder2(itemView: View) : RecyclerView.ViewHolder(
    MeetingDialogItemLayout2Binding.inflate(
        LayoutInflater.from(itemView.context),
        itemView as ViewGroup,
        false
    ).root
) {
    var views = MeetingDialogItemLayout2Binding.bind(this.itemView)

}
