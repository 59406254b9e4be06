/*
 * Shows user rows and office rows in one contact list. Each item's isTreeNode flag picks its view
 * type. Tree nodes bind as office rows, and tapping one passes the node to onSysOfficeClick. Other
 * items bind as user rows with a name, an online state and a selection mark read from the shared
 * ChooseContactRepos selection. Tapping a user row sends a new ChosenContactUser to updatePerson
 * and rebinds that row, so the mark shows whatever state the repository then holds.
 */
package com.calrato.client.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.calrato.client.R
import com.calrato.client.bean.ContactNodeData
import com.calrato.client.ui.choose.ChooseContactRepos
import com.calrato.client.ui.choose.ChosenContactUser

class UserAndSysOfficeAdapter(val onSysOfficeClick: (node: ContactNodeData) -> Unit) :
    BaseMultiItemAdapter<ContactNodeData>() {

    companion object {
        /**
         * These constants must match between the addItemType registrations and the onItemViewType
         * mapping.
         */
        private const val TYPE_USER = 0
        private const val TYPE_SYS_OFFICE = 1
    }

    init {
        addItemType(TYPE_USER, object : OnMultiItemAdapterListener<ContactNodeData, UserViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): UserViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.contacts_item_user, parent, false)
                return UserViewHolder(view)
            }

            override fun onBind(holder: UserViewHolder, position: Int, item: ContactNodeData?) {
                if (item == null) return

                holder.tvUserName.text = item.label
                // Only an online value of 1 shows online (在线); any other value shows offline (离线).
                holder.tvFullOfficeName.text = if (item.online == 1) "在线" else "离线"

                // A selection counts as a match when an entry's uniqueId equals loginCode as text.
                // Every bind scans the whole selection.
                if (ChooseContactRepos.getAll().any { it.uniqueId == item.loginCode.toString() }) {
                    holder.ivSelectStatus.setImageResource(R.mipmap.ic_contacts_item_select)
                } else {
                    holder.ivSelectStatus.setImageResource(R.mipmap.ic_contacts_item_unselect)
                }
                holder.itemView.setOnClickListener {
                    // Built from the row's id, loginCode passed twice as text, the label, an empty
                    // string and the phone.
                    val chosenContactUser: ChosenContactUser =
                        ChosenContactUser(
                            item.id, item.loginCode.toString(), item.loginCode.toString(),
                            item.label, "", item.phone
                        )
                    ChooseContactRepos.updatePerson(chosenContactUser)
                    // Uses the position captured at bind time, so the row rebinds and rereads its
                    // mark from the repository.
                    notifyItemChanged(position)
                }
            }

        })

        addItemType(
            TYPE_SYS_OFFICE,
            object : OnMultiItemAdapterListener<ContactNodeData, SysOfficeViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): SysOfficeViewHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.contacts_item_sys_office, parent, false)
                    return SysOfficeViewHolder(view)
                }

                override fun onBind(
                    holder: SysOfficeViewHolder,
                    position: Int,
                    item: ContactNodeData?
                ) {
                    if (item != null) {
                        // A null label shows as empty text.
                        holder.tvOfficeName.text = item.label ?: ""
                    } else return

                    holder.itemView.setOnClickListener {
                        onSysOfficeClick(item)
                    }
                }

            })

        // Runs once for each position against the adapter's current items, so its constants must
        // be the ones registered above.
        onItemViewType { position, list ->
            if (list[position].isTreeNode()) TYPE_SYS_OFFICE else TYPE_USER
        }
    }

}
