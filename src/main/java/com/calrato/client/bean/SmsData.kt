/*
 * One entry of SmsResponseBean.list, pairing mid and mobile with an integer result.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SmsData(
    @SerializedName("mid") val mid: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("result") val result: Int
)
