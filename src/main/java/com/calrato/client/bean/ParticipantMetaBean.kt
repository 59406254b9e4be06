/*
 * Parses participant metadata JSON with Gson and reports whether the participant holds owner or
 * co-host rights.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class ParticipantMetaBean(
    @SerializedName("tenantID") val tenantID: String,
    @SerializedName("isOwner") val isOwner: Boolean = false,
    @SerializedName("isCoHost") val isCoHost: Boolean = false,
    @SerializedName("isDeafness") val isDeafness: Boolean = false,
    @SerializedName("platformID") val platformID: Int = 0,
) {

    companion object {
        fun from(json: String?): ParticipantMetaBean? {
            // Null or empty text returns null without parsing.
            if (json.isNullOrEmpty()) return null
            return try {
                Gson().fromJson(json, ParticipantMetaBean::class.java)
            } catch (e: Exception) {
                // Parse failures are logged and also return null.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Either role is enough to count as admin.
     */
    fun isAdmin() = isOwner || isCoHost

}
