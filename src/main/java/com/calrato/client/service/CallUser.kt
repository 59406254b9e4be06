/*
 * Parcelable record of a call participant's id, name, avatar and org, with org defaulting to
 * "default".
 */
package com.calrato.client.service

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CallUser (
    var userId: String? = null,
    var userName: String? = null,
    var userAvatar: String? = null,
    var userOrg: String? = "default"
) : Parcelable
