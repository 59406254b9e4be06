/*
 * A node in a contact tree that nests child nodes; isTreeNode simply returns isDept.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

@Keep
data class ContactNodeData(
    val id: Long,
    val label: String?,
    val loginCode: String?,
    val phone: String = "",
    val online: Int = 0,
    val userCount: Int = 0,
    val userID: Long = 0,
    val isDept: Boolean = false,
    val children: List<ContactNodeData>? = emptyList()
) {
    fun isTreeNode(): Boolean = isDept

    companion object {
        /**
         * Builds a placeholder node: id -1, label set to the given text, other fields empty or
         * zero.
         */
        fun fromDummy(dummyStr: String): ContactNodeData {
            return ContactNodeData(-1, dummyStr, "", "", 0, 0, 0, false, emptyList())
        }
    }

}
