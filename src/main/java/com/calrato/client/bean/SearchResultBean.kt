/*
 * Search reply with no @SerializedName, so JSON keys must equal the property names.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

@Keep
data class SearchResultBean(
    val success: Boolean,
    val data: DataContent?,
    val code: Int,
    val msg: String,
    val requestId: String?
)
