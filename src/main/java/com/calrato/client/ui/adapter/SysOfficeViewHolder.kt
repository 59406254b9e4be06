/*
 * Holds an office row in the contact list and keeps the office name view, which is looked up once
 * at creation.
 */
package com.calrato.client.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.R

class SysOfficeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvOfficeName: TextView = itemView.findViewById(R.id.tv_office_name)
}
