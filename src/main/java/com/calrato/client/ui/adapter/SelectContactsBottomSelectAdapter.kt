/*
 * Shows the chosen contacts as a list of names with round avatars. onCreateViewHolder inflates the
 * item layout through view binding and keeps only its root; the holder then looks up the name text
 * and head image once. onBindViewHolder fills both views. It uses a default image when there is no
 * avatar; otherwise it decodes the avatar from Base64 and lets Glide crop the result to a circle.
 */
package com.calrato.client.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.calrato.client.R
import com.calrato.client.databinding.SelectContactsSeletedListItemBinding
import com.calrato.client.ui.choose.ChosenContactUser
import com.calrato.client.utils.AppUtil

class SelectContactsBottomSelectAdapter :
    BaseQuickAdapter<ChosenContactUser, SelectContactsBottomSelectAdapter.SelectContactsBottomSelectHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SelectContactsBottomSelectHolder {
        return SelectContactsBottomSelectHolder(
            SelectContactsSeletedListItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            ).root
        )
    }

    override fun onBindViewHolder(
        holder: SelectContactsBottomSelectHolder,
        position: Int,
        item: ChosenContactUser?
    ) {
        // A null item leaves the holder's views as they were.
        if (item != null) {
            holder.nameTv.text = item.displayName.toString()
            // TextUtils.isEmpty treats both a null and an empty avatar as missing, so both show
            // the default icon.
            if (TextUtils.isEmpty(item.avatar)) {
                holder.headIv.setImageResource(R.mipmap.ic_select_contacts_default)
            } else {
                // Decoding runs synchronously during binding, and Glide receives the finished
                // bitmap rather than the string.
                val asBitmap = item.avatar?.let { AppUtil.decodeBase64ToBitmap(it) }
                Glide.with(context).load(asBitmap)
                    .apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.headIv)
            }
        }
    }


    inner class SelectContactsBottomSelectHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, so binding only assigns text and images.
         */
        val nameTv: TextView = itemView.findViewById(R.id.tv_name)
        val headIv: ImageView = itemView.findViewById(R.id.iv_head)
    }
}
