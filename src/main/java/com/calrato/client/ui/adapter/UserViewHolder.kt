/*
 * Holds a user row in the contact list. The name, status text, avatar and selection mark views are
 * looked up once at creation, and UserAndSysOfficeAdapter puts the online or offline text into
 * tvFullOfficeName.
 */
package com.calrato.client.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.R

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
    val tvFullOfficeName: TextView = itemView.findViewById(R.id.tv_full_office_name)
    val ivUserAvatar: ImageView = itemView.findViewById(R.id.iv_user_avatar)
    val ivSelectStatus: ImageView = itemView.findViewById(R.id.iv_select_status)

}
