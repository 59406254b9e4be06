/*
 * Parcelable record of one chosen contact, with its fields written and read by @Parcelize.
 */
package com.calrato.client.ui.choose

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChosenContactUser(
    val id: Long,
    val uniqueId: String,
    val loginCode: String?,// 登陆码 不一定传输
    val displayName: String?,
    val avatar: String?= null,
    val phone: String? = null,
    val isUser: Boolean = true
)  : Parcelable {
    /**
     * Instances with equal uniqueId are equal even if id, names or phone differ. List remove and
     * indexOf rely on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChosenContactUser) return false
        return uniqueId == other.uniqueId
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }
}
