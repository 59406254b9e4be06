/*
 * SMS reply with an integer status and balance, plus one SmsData per element of the JSON list key.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SmsResponseBean(
    @SerializedName("status") val status: Int,
    @SerializedName("balance") val balance: Int,
    @SerializedName("list") val list: List<SmsData>
)
